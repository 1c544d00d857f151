/*
 * Supplies the lookups used when creating challenges: friend search, hashtag suggestions, the
 * category list, and challenge details from the "ChallengeRethirtyDetails" and
 * "ChallengeSponsoredDetails" APIs, plus a POST to "ChallengeSponsored". Every method is static
 * and follows one pattern: build query pairs, call invokeApi on the shared client, then attach the
 * caller's FutureCallback. The calls share no state, so they can run in any order.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.CategoryDetailModel;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.CreateChallengeModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.UserModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreateChallengeController {
    Calendar myCalendar = Calendar.getInstance();
    public static void listAddChallengeFriends(final FutureCallback<ResponseMessage<List<UserModel>>> callback, String query, int page) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair("query", query));
        // The page goes out as decimal text next to the raw search text; the query is not trimmed
        // or checked for null here.
        params.add(new Pair("page", String.valueOf(page)));
        ResponseMessage<List<UserModel>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserModel>>> response = ThirtyApp.azureMobileClient.invokeApi("Friends", null, "GET", params, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void listHashtags(final FutureCallback<ResponseMessage<List<String>>> callback, String query) {
        List<Pair<String, String>> params = new ArrayList<>();
        // Every '#' is stripped, not just a leading one: "#run" becomes "run" and "#run#fit"
        // becomes "runfit". A null query throws NullPointerException here, before any request
        // starts.
        params.add(new Pair("query", query.replace("#", "")));
        ResponseMessage<List<String>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<String>>> response = ThirtyApp.azureMobileClient.invokeApi("Hashtag", null, "GET", params, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void getAllCategories(final FutureCallback<ResponseMessage<List<CategoryDetailModel>>> callback) {
        ResponseMessage<List<CategoryDetailModel>> baseClass = new ResponseMessage<>();
        // Null parameters make this a plain GET with no query string, and no paging parameter is
        // sent for categories.
        ListenableFuture<ResponseMessage<List<CategoryDetailModel>>> response = ThirtyApp.azureMobileClient.invokeApi("Category", null, "GET", null, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void getRethirtyChallengeInfo(final FutureCallback<ResponseMessage<ChallengeModel>> callback, String challengeId) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair("challengeId", challengeId));
        ResponseMessage<ChallengeModel> baseClass = new ResponseMessage<>();
        // Only the API name differs from getSponsoredChallengeInfo below; both send the challenge
        // id under "challengeId" and declare a ChallengeModel result.
        ListenableFuture<ResponseMessage<ChallengeModel>> response = ThirtyApp.azureMobileClient.invokeApi("ChallengeRethirtyDetails", null, "GET", params, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void getSponsoredChallengeInfo(final FutureCallback<ResponseMessage<ChallengeModel>> callback, String challengeId) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair("challengeId", challengeId));
        ResponseMessage<ChallengeModel> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<ChallengeModel>> response = ThirtyApp.azureMobileClient.invokeApi("ChallengeSponsoredDetails", null, "GET", params, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void joinSponsoredChallenge(final FutureCallback<ResponseMessage<ChallengeModel>> callback, CreateChallengeModel createChallengeModel) {
        ResponseMessage<ResponseMessage<ChallengeModel>> baseClass = new ResponseMessage<>();
        // Unlike the lookups above, joining sends a CreateChallengeModel as the POST body and no
        // query pairs.
        ListenableFuture<ResponseMessage<ChallengeModel>> response = ThirtyApp.azureMobileClient.invokeApi("ChallengeSponsored", createChallengeModel, "POST", null, baseClass.getClass());
        Futures.addCallback(response, callback);
    }
}
