/*
 * Sends challenge reads and writes to the "Challenge", "ChallengeDay" and "ChallengeAlertTime"
 * custom APIs through the shared Azure mobile client. Reads pass identifiers as query pairs.
 * Creates and updates send a model as the request body, using POST for new records and PUT for
 * changes to the same API name. Most methods hand the future to a FutureCallback, but
 * updateChallengeAlarm and deleteChallenge attach none, so their callers learn neither the outcome
 * nor any error.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CreateChallengeDayModel;
import com.brinevo.thirty.model.CreateChallengeModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.UpdateChallengeAlarmModel;

import java.util.ArrayList;
import java.util.List;

public class ChallengeController {

    public static void getChallengeInfo(final FutureCallback<ResponseMessage<ChallengeModel>> callback, String challengeId, String userProfileId, String userName) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        requestParams.add(new Pair("challengeId", challengeId));
        // Exactly one user identifier is sent: the profile id when it is non-null, and otherwise
        // the user name, which is added without a null check.
        if (userProfileId != null) {
            requestParams.add(new Pair("userId", userProfileId));
        } else {
            requestParams.add(new Pair("userName", userName));
        }

        ResponseMessage<ChallengeModel> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<ChallengeModel>> response = ThirtyApp.azureMobileClient.invokeApi("Challenge", null, "GET", requestParams, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void createChallengeDay(final FutureCallback<ResponseMessage<ChallengeUserDayModel>> callback, CreateChallengeDayModel model) {
        ResponseMessage<ResponseMessage<ChallengeUserDayModel>> baseClass = new ResponseMessage<>();
        // This call uses the same API name and body type as updateChallengeDay; only the HTTP
        // method differs, POST here and PUT there.
        ListenableFuture<ResponseMessage<ChallengeUserDayModel>> response = ThirtyApp.azureMobileClient.invokeApi("ChallengeDay", model, "POST", null, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void updateChallengeDay(final FutureCallback<ResponseMessage<ChallengeUserDayModel>> callback, CreateChallengeDayModel model) {
        ResponseMessage<ResponseMessage<ChallengeUserDayModel>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<ChallengeUserDayModel>> response = ThirtyApp.azureMobileClient.invokeApi("ChallengeDay", model, "PUT", null, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void updateChallenge(final FutureCallback<ResponseMessage<ChallengeUserModel>> callback, CreateChallengeModel model) {
        ResponseMessage<ResponseMessage<ChallengeUserModel>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<ChallengeUserModel>> response = ThirtyApp.azureMobileClient.invokeApi("Challenge", model, "PUT", null, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

    public static void updateChallengeAlarm(UpdateChallengeAlarmModel model) {
        ResponseMessage<ResponseMessage<Integer>> baseClass = new ResponseMessage<>();
        // The returned future is discarded, so the call is fire-and-forget and the Integer result
        // type it names is never read.
        ThirtyApp.azureMobileClient.invokeApi("ChallengeAlertTime", model, "PUT", null, baseClass.getClass());
    }

    public static void deleteChallenge(String challengeId) {
        List<Pair<String, String>> requestParams = new ArrayList<>();
        requestParams.add(new Pair("Id", challengeId));
        // This overload takes no body and no result class, and its future is also dropped. The id
        // goes out under the key "Id" rather than "challengeId".
        ThirtyApp.azureMobileClient.invokeApi("Challenge", "DELETE", requestParams);
    }

    public static void createChallenge(final FutureCallback<ResponseMessage<ChallengeUserModel>> callback, CreateChallengeModel model) {
        ResponseMessage<ResponseMessage<ChallengeUserModel>> baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<ChallengeUserModel>> response = ThirtyApp.azureMobileClient.invokeApi("Challenge", model, "POST", null, baseClass.getClass());
        Futures.addCallback(response, callback);
    }

}
