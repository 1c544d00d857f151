/*
 * Wraps the server endpoints behind the main screens: following, the feed, the current user,
 * profiles, friend lists, password recovery, unread counts and challenge shortcuts. Each method
 * builds query parameters as name/value pairs or a JSON body, then passes an endpoint name and
 * HTTP verb to ThirtyApp.azureMobileClient.invokeApi. Reading methods attach the caller's
 * FutureCallback to the returned ListenableFuture, so results arrive asynchronously through
 * onSuccess or onFailure. Writing methods drop the future. No state is kept between calls.
 */
package com.brinevo.thirty.controller;

import android.util.Log;
import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.BaseChallengeModel;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.UserModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainController {

    /**
     * Sends the id as a query parameter on a DELETE to Follow. The returned future is dropped, so
     * the caller never learns whether it worked.
     */
    public static void unfollowFriend(String userId) {
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("userId", userId));
        ThirtyApp.azureMobileClient.invokeApi("Follow", "DELETE", parameters);

    }

    /**
     * Unlike unfollowFriend, the id travels in a JSON body on a POST to the same Follow endpoint.
     */
    public static void followFriend(String userId) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        ThirtyApp.azureMobileClient.invokeApi("Follow", body, "POST", null);
    }


    /**
     * Asks the v2 feed endpoint for one page, sent as decimal text, so page 3 becomes Page=3.
     */
    public static void getFeed(FutureCallback<ResponseMessage<List<FeedModel>>> callback, int page) {
        Log.e("AQUI", "pagina" + page);
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("Page", Integer.toString(page)));
        // Only this instance's runtime class is used. Because of erasure, clazz.getClass() is the
        // raw ResponseMessage class, so the nested type arguments never reach invokeApi.
        ResponseMessage<ResponseMessage<List<FeedModel>>> clazz = new ResponseMessage<ResponseMessage<List<FeedModel>>>();
        ListenableFuture<ResponseMessage<List<FeedModel>>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("v2/Feed", null, "GET", parameters, clazz.getClass());
        // Futures.addCallback still fires the callback if the future has already completed by this
        // point.
        Futures.addCallback(futureFeed, callback);

    }

    /**
     * Differs from getFeed in two ways: it calls the unversioned Feed endpoint, and it yields the
     * body as a plain JsonObject with no ResponseMessage wrapper.
     */
    public static void getFeedTeste(FutureCallback<JsonObject> callback, int page) {
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("Page", Integer.toString(page)));
        JsonObject clazz = new JsonObject();
        ListenableFuture<JsonObject> futureFeed = ThirtyApp.azureMobileClient.invokeApi("Feed", null, "GET", parameters, clazz.getClass());
        // Records a millisecond timestamp just before the callback is attached.
        Log.i("antes teste", "" + Calendar.getInstance().getTimeInMillis());
        Futures.addCallback(futureFeed, callback);
    }

    public static void getMe(FutureCallback<ResponseMessage<UserModel>> callback) {
        ResponseMessage<ResponseMessage<UserModel>> clazz = new ResponseMessage<ResponseMessage<UserModel>>();
        ListenableFuture<ResponseMessage<UserModel>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("Me", null, "GET", null, clazz.getClass());
        Futures.addCallback(futureFeed, callback);

    }


    /**
     * This is an instance method even though the class holds no fields. It sends ProfileId when
     * userId is non-null and UserName otherwise, never both. For example, userId "42" with
     * userName "ana" sends only ProfileId=42.
     */
    public void getProfileInfo(FutureCallback<ResponseMessage<ProfileModel>> callback, String userId, String userName) {
        ListenableFuture<ResponseMessage<ProfileModel>> future;

        List<Pair<String, String>> parameters = new ArrayList<>();
        if (userId != null)
            parameters.add(new Pair<>("ProfileId", userId));
        else
            parameters.add(new Pair<>("UserName", userName));

        ResponseMessage<ResponseMessage<ProfileModel>> clazz = new ResponseMessage<ResponseMessage<ProfileModel>>();

        future = ThirtyApp.azureMobileClient.invokeApi("Profile", null, "GET", parameters, clazz.getClass());

        Futures.addCallback(future, callback);
    }


    /**
     * Uses the same id-or-name choice as getProfileInfo, but calls UserChallenge and yields a
     * list.
     */
    public void getChallengeUserInfos(FutureCallback<ResponseMessage<List<ChallengeUserModel>>> callback, String userId, String userName) {
        ListenableFuture<ResponseMessage<List<ChallengeUserModel>>> future;

        List<Pair<String, String>> parameters = new ArrayList<>();
        if (userId != null)
            parameters.add(new Pair<>("ProfileId", userId));
        else
            parameters.add(new Pair<>("UserName", userName));

        ResponseMessage<ResponseMessage<List<ChallengeUserModel>>> clazz = new ResponseMessage<ResponseMessage<List<ChallengeUserModel>>>();
        future = ThirtyApp.azureMobileClient.invokeApi("UserChallenge", null, "GET", parameters, clazz.getClass());

        Futures.addCallback(future, callback);
    }


    /**
     * Always sends ProfileId and Page together. There is no fallback to a user name, so userId
     * goes out as given.
     */
    public void getUserList(FutureCallback<ResponseMessage<List<UserModel>>> callback, String userId, int page) {
        ListenableFuture<ResponseMessage<List<UserModel>>> future;

        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("ProfileId", userId));
        parameters.add(new Pair<>("Page", Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<UserModel>>> clazz = new ResponseMessage<ResponseMessage<List<UserModel>>>();
        future = ThirtyApp.azureMobileClient.invokeApi("GetThirtyFriends", null, "GET", parameters, clazz.getClass());

        Futures.addCallback(future, callback);
    }

    /**
     * Posts only the e-mail address to ForgotPassword. No password value is sent and no outcome is
     * returned.
     */
    public static void changePassword(String email) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        ThirtyApp.azureMobileClient.invokeApi("ForgotPassword", body, "POST", null);

    }

    /**
     * Issues the same parameterless GET as NotificationController.getUnreadNotificationsCount.
     */
    public static void getUnreadNotificationsCount(FutureCallback<ResponseMessage<Integer>> callback) {
        ResponseMessage<ResponseMessage<Integer>> clazz = new ResponseMessage<ResponseMessage<Integer>>();
        ListenableFuture<ResponseMessage<Integer>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("UnreadNotificationsCount", null, "GET", null, clazz.getClass());
        Futures.addCallback(futureFeed, callback);
    }

    public static void getFastAccessChallenge(FutureCallback<ResponseMessage<List<BaseChallengeModel>>> callback) {
        ResponseMessage<ResponseMessage<List<BaseChallengeModel>>> clazz = new ResponseMessage<ResponseMessage<List<BaseChallengeModel>>>();
        ListenableFuture<ResponseMessage<List<BaseChallengeModel>>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("FastAccessChallenge", null, "GET", null, clazz.getClass());
        Futures.addCallback(futureFeed, callback);
    }

    public static void getChallengeSuggestion(FutureCallback<ResponseMessage<ChallengeModel>> callback) {
        ResponseMessage<ResponseMessage<ChallengeModel>> clazz = new ResponseMessage<ResponseMessage<ChallengeModel>>();
        ListenableFuture<ResponseMessage<ChallengeModel>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("ChallengeSuggestion", null, "GET", null, clazz.getClass());
        Futures.addCallback(futureFeed, callback);
    }


}
