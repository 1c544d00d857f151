/*
 * Wraps the account endpoints on the shared ThirtyApp.azureMobileClient as stateless static calls.
 * They read or register a social user, including v2 variants that take a SocialCredential, and
 * request a password reset. Reads put their input in query pairs and writes put it in the request
 * body. Each call except forgotPassword registers the caller's FutureCallback on the returned
 * future, which then receives the parsed ResponseMessage or the failure.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.SocialCredential;
import com.brinevo.thirty.model.UserModel;

import java.util.ArrayList;

public class LoginController {
    public static void getSocialUser(FutureCallback<ResponseMessage<UserModel>> mCallback, String language) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        // Only the language is sent; no user-identifying parameter is passed.
        parameters.add(Pair.create("language", language));

        ResponseMessage<ResponseMessage<UserModel>>  baseClass = new ResponseMessage<>();

        ListenableFuture<ResponseMessage<UserModel>> future = ThirtyApp.azureMobileClient.invokeApi("SocialUser", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    public static void getNativeSocialUser(FutureCallback<ResponseMessage<ProfileModel>> mCallback, SocialCredential credential) {
        // Only the runtime class is used, which is plain ResponseMessage whatever the type
        // argument.
        ResponseMessage<ResponseMessage<UserModel>>  baseClass = new ResponseMessage<>();
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        // Every credential field, including the access token and its secret, is sent as a GET
        // query parameter in this order. A null credential throws NullPointerException here,
        // before any request.
        parameters.add(Pair.create("userId", credential.userId));
        parameters.add(Pair.create("accessToken", credential.accessToken));
        parameters.add(Pair.create("accessTokenSecret", credential.accessTokenSecret));
        parameters.add(Pair.create("provider", credential.provider));
        parameters.add(Pair.create("language", credential.language));

        ListenableFuture<ResponseMessage<ProfileModel>> future = ThirtyApp.azureMobileClient.invokeApi("v2/SocialUser", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    public static void putNativeSocialUser(FutureCallback<ResponseMessage<UserModel>> mCallback, SocialCredential credential) {
        ResponseMessage<ResponseMessage<UserModel>>  baseClass = new ResponseMessage<>();

        // The whole SocialCredential object is passed as the body for the client to serialize,
        // instead of a hand-built JsonObject.
        ListenableFuture<ResponseMessage<UserModel>> future = ThirtyApp.azureMobileClient.invokeApi("v2/SocialUser", credential, "PUT", null, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    public static void putSocialUser(FutureCallback<ResponseMessage<UserModel>> mCallback, String token) {
        JsonObject payload = new JsonObject();
        // Only the token goes in the body.
        payload.addProperty("token", token);

        ResponseMessage<ResponseMessage<UserModel>>  baseClass = new ResponseMessage<>();

        ListenableFuture<ResponseMessage<UserModel>> future = ThirtyApp.azureMobileClient.invokeApi("SocialUser", payload, "PUT", null, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    public static void forgotPassword(String email) {
        JsonObject payload = new JsonObject();
        payload.addProperty("email", email);

        // The future is discarded, so the caller is never told whether the email was accepted.
        ThirtyApp.azureMobileClient.invokeApi("ForgotPassword", payload, "POST", null);
    }
}
