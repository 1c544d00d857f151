/*
 * Holds a social login credential: a provider user id, access token, optional token secret,
 * permissions, provider name and language. The static factories fill the provider with a fixed
 * name and set the token secret only for Twitter; the Facebook and Google variants leave it null.
 */
package com.brinevo.thirty.model;

public class SocialCredential {

    public String userId;
    public String accessToken;
    public String accessTokenSecret;
    public String permissions;
    public String provider;
    public String language;

    /**
     * Private, so outside code builds a filled credential only through the factories or the empty
     * constructor plus setters.
     */
    private SocialCredential(String userId, String accessToken, String accessTokenSecret, String provider, String permissions, String language) {

        this.userId = userId;
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
        this.provider = provider;
        this.permissions = permissions;
        this.language = language;
    }

    /**
     * Leaves every field null; the setters or the public fields fill it afterwards, and language
     * has no setter.
     */
    public SocialCredential() {

    }

    public static SocialCredential CreateFacebookSocialLogin(String userId, String accessToken, String permissions, String language) {
        return new SocialCredential(userId, accessToken, null, "Facebook", permissions, language);
    }

    public static SocialCredential CreateGoogleSocialLogin(String userId, String accessToken, String permissions, String language) {
        return new SocialCredential(userId, accessToken, null, "Google", permissions, language);
    }

    /**
     * The only factory that takes a token secret, since this provider's credential needs a token
     * pair.
     */
    public static SocialCredential CreateTwitterSocialLogin(String userId, String accessToken, String accessTokenSecret, String permissions, String language) {
        return new SocialCredential(userId, accessToken, accessTokenSecret, "Twitter", permissions, language);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }
}
