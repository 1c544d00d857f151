/*
 * Sends GET requests to the "UserAchievement" and "UserAchievementDetails" custom APIs through the
 * shared Azure mobile client in ThirtyApp, and passes the asynchronous result to the caller's
 * FutureCallback. Both methods return at once, and data or an error arrives later through the
 * callback.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.UserAchievementModel;

import java.util.ArrayList;
import java.util.List;

public class AchievementController {
    public static void getUserAchievementList(FutureCallback<ResponseMessage<List<UserAchievementModel>>> callback, String id) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        requestParams.add(new Pair("profileId", id));

        // Only the class object is used here. getClass() yields the erased ResponseMessage class,
        // so the nested generic type and the list element type never reach invokeApi.
        ResponseMessage<ResponseMessage<List<UserAchievementModel>>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserAchievementModel>>> response =
                ThirtyApp.azureMobileClient.invokeApi("UserAchievement", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void getUserAchievementDetailList(FutureCallback<ResponseMessage<UserAchievementModel>> callback, String id, int achievementId) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        requestParams.add(new Pair("profileId", id));
        // The achievement id is sent as decimal text next to the profile id; for example, 7
        // becomes "7".
        requestParams.add(new Pair("achievementId", String.valueOf(achievementId)));

        ResponseMessage<ResponseMessage<UserAchievementModel>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<UserAchievementModel>> response =
                ThirtyApp.azureMobileClient.invokeApi("UserAchievementDetails", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }
}
