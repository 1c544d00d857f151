/*
 * Fetches one page of the accounts a profile follows, or of its followers, from the "Following"
 * and "Followers" custom APIs. The two methods differ only in the API name. Each sends the profile
 * id and page number as query pairs and delivers the result asynchronously to the supplied
 * callback.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsController {

    public static void getFollowingUserList(FutureCallback<ResponseMessage<List<UserModel>>> callback, String id, int page) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        requestParams.add(new Pair("profileId", id));
        // Integer.toString sends the page as plain decimal text, so page 2 goes out as "2". There
        // is no range check here, so zero or negative pages are passed on unchanged.
        requestParams.add(new Pair("page", Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<UserModel>>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserModel>>> response =
                ThirtyApp.azureMobileClient.invokeApi("Following", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void getFollowersUserList(FutureCallback<ResponseMessage<List<UserModel>>> callback, String id, int page) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        requestParams.add(new Pair("profileId", id));
        requestParams.add(new Pair("page", Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<UserModel>>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserModel>>> response =
                ThirtyApp.azureMobileClient.invokeApi("Followers", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

}
