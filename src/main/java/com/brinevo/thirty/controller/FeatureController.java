/*
 * Loads feed lists from the "EditorPick" and "Trending" APIs, paged per category, and a user list
 * from the "Leaderboard" API, all through the shared Azure mobile client. Each method turns its
 * int arguments into query text and routes the asynchronous ResponseMessage to the caller's
 * FutureCallback.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class FeatureController {

    public static void getEditorPick(final FutureCallback<ResponseMessage<List<FeedModel>>> callback, int categoryId, int page) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        requestParams.add(new Pair("categoryId", String.valueOf(categoryId)));
        // In both feed methods the page key is spelled "Page" with a capital P, unlike the
        // lowercase "page" in the other controllers. Keys are sent exactly as written.
        requestParams.add(new Pair("Page", Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<FeedModel>>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<FeedModel>>> response = ThirtyApp.azureMobileClient.invokeApi("EditorPick", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void getTrending(final FutureCallback<ResponseMessage<List<FeedModel>>> callback, int categoryId, int page) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        // Here the category id is sent under the key "category", while getEditorPick uses
        // "categoryId"; each key reaches its API exactly as written.
        requestParams.add(new Pair("category", String.valueOf(categoryId)));
        requestParams.add(new Pair("Page", Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<FeedModel>>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<FeedModel>>> response = ThirtyApp.azureMobileClient.invokeApi("Trending", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void getLeaderboard(final FutureCallback<ResponseMessage<List<UserModel>>> callback, int leaderboardType) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        // The leaderboard type is sent only as decimal text; for example, 1 becomes "1". No paging
        // parameter is sent for this list.
        requestParams.add(new Pair("type", String.valueOf(leaderboardType)));

        ResponseMessage<ResponseMessage<List<UserModel>>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserModel>>> response = ThirtyApp.azureMobileClient.invokeApi("Leaderboard", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }
}
