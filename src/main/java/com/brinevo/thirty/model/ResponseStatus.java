/*
 * Carries a server reply: Gson reads the JSON "id" value into the code enum and "message" into the
 * text. Each enum constant's SerializedName is the string Gson matches on, so an incoming "205"
 * becomes IncorrectLoginOrPassword.
 */
package com.brinevo.thirty.model;

import com.google.gson.annotations.SerializedName;

public class ResponseStatus {

    /**
     * The Java name differs from the JSON key; SerializedName ties it to "id". It starts as null
     * and stays null when the reply has no "id".
     */
    @SerializedName("id")
    public code currentState = null;
    public String message;

    /**
     * Renaming a constant is safe for parsing, but changing its SerializedName value changes which
     * reply string maps to it.
     */
    public enum code {
        @SerializedName("0")
        Success,
        @SerializedName("201")
        InvalidPassword,
        @SerializedName("202")
        InvalidEmail,
        @SerializedName("203")
        EmailAlreadyRegistered,
        @SerializedName("204")
        UserNameAlreadyRegistered,
        @SerializedName("205")
        IncorrectLoginOrPassword,
        @SerializedName("998")
        NoCredentialTwitter,
        @SerializedName("997")
        NoCredentialFacebook,
        @SerializedName("996")
        NoShareCredentialTwitter,
        @SerializedName("995")
        NoShareCredentialFacebook,
        @SerializedName("301")
        InvalidUserName,
        @SerializedName("301")
        InvalidChallengeName,
        @SerializedName("999")
        UnexpectedError
    }
}
