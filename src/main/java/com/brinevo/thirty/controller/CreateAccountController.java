/*
 * Wraps account and country calls to the Azure mobile client's custom APIs, and each delivers its
 * parsed ResponseMessage to a caller-supplied FutureCallback. Account creation and update send the
 * same ProfileModel body but to different API names and with different HTTP methods, so changing
 * one call leaves the other as it is.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.CountryModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

public class CreateAccountController {

    public static void createAccount(final FutureCallback<ResponseMessage<ProfileModel>> callback, ProfileModel user) {
        ResponseMessage<ResponseMessage<ProfileModel>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<ProfileModel>> response =
                ThirtyApp.azureMobileClient.invokeApi("v2/User", user, "POST", null, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void updateAccount(final FutureCallback<ResponseMessage<ProfileModel>> callback, ProfileModel user) {
        ResponseMessage<ResponseMessage<ProfileModel>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<ProfileModel>> response =
                ThirtyApp.azureMobileClient.invokeApi("User", user, "PUT", null, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void getCountries(final FutureCallback<ResponseMessage<List<CountryModel>>> callback,String language) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        // The language string is passed through unchanged as the only query pair; any formatting
        // it needs is the caller's job.
        requestParams.add(new Pair("language", language));


        ResponseMessage<ResponseMessage<List<CountryModel>>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<CountryModel>>> response =
                ThirtyApp.azureMobileClient.invokeApi("Country", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }
}
