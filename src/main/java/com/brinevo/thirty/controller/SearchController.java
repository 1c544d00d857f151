/*
 * Runs the search queries: challenges by hashtag, and users by free text among app users or among
 * Facebook or Twitter friends. Each method turns the text and page number into query parameters
 * and issues a GET through ThirtyApp.azureMobileClient.invokeApi. It then attaches the caller's
 * FutureCallback to the returned future.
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

public class SearchController {

    public static void getChallengeWithHashTagSearch(FutureCallback<ResponseMessage<List<FeedModel>>> callback,String text, int page){
        List<Pair<String, String>> parameters = new ArrayList<>();
        // Removes every # character, so "#run" and "run" send the same query and "#fit#run"
        // becomes "fitrun". A null text throws NullPointerException here, before any request is
        // made.
        text=text.replace("#","");
        parameters.add(new Pair<>("hashtag", text));
        // This endpoint takes the page under Page, while the three user searches below use
        // lowercase page.
        parameters.add(new Pair<>("Page", Integer.toString(page)));
        ResponseMessage<ResponseMessage<List<FeedModel>>> clazz = new ResponseMessage<ResponseMessage<List<FeedModel>>>();
        ListenableFuture<ResponseMessage<List<FeedModel>>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("ChallengeHashtag", null, "GET", parameters, clazz.getClass());
        Futures.addCallback(futureFeed, callback);
    }

    /**
     * For text "ana" and page 2, the request carries query=ana and page=2. Unlike the hashtag
     * search, the text is sent as typed, with no # stripping.
     */
    public static void getUserListWithSearch(FutureCallback<ResponseMessage<List<UserModel>>> callback,String text, int page){
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("query", text));
        parameters.add(new Pair<>("page", Integer.toString(page)));
        ResponseMessage<ResponseMessage<List<UserModel>>> clazz = new ResponseMessage<ResponseMessage<List<UserModel>>>();
        ListenableFuture<ResponseMessage<List<UserModel>>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("ThirtyUsers", null, "GET", parameters, clazz.getClass());
        Futures.addCallback(futureFeed, callback);

    }

    /**
     * Sends the same query and page parameters as getUserListWithSearch, but to FacebookFriends.
     */
    public static void getFacebookUserListWithSearch(FutureCallback<ResponseMessage<List<UserModel>>> callback,String text, int page){
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("query", text));
        parameters.add(new Pair<>("page", Integer.toString(page)));
        ResponseMessage<ResponseMessage<List<UserModel>>> clazz = new ResponseMessage<ResponseMessage<List<UserModel>>>();
        ListenableFuture<ResponseMessage<List<UserModel>>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("FacebookFriends", null, "GET", parameters, clazz.getClass());
        Futures.addCallback(futureFeed, callback);

    }

    /**
     * Sends the same parameters again, to TwitterFriends.
     */
    public static void getTwitterUserListWithSearch(FutureCallback<ResponseMessage<List<UserModel>>> callback,String text, int page){
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("query", text));
        parameters.add(new Pair<>("page", Integer.toString(page)));
        ResponseMessage<ResponseMessage<List<UserModel>>> clazz = new ResponseMessage<ResponseMessage<List<UserModel>>>();
        ListenableFuture<ResponseMessage<List<UserModel>>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("TwitterFriends", null, "GET", parameters, clazz.getClass());
        Futures.addCallback(futureFeed, callback);

    }
}
