/*
 * Stand-in for the Azure Mobile Services SDK's MobileServiceUser (the SDK is not served):
 * a user id and the token that goes in the X-ZUMO-AUTH header.
 */
package com.microsoft.windowsazure.mobileservices.authentication;

public class MobileServiceUser {
    private final String userId;
    private String authenticationToken;

    public MobileServiceUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
}
