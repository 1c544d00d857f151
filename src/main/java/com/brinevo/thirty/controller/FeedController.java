/*
 * Wraps the backend's social-feed endpoints (likes, comments, doubts, re-thirties and the mention
 * lookup) as static calls on the shared ThirtyApp.azureMobileClient, and keeps no state of its
 * own. Writes that carry data send a JsonObject body by POST, while deletes and reads send an
 * ordered list of query-string pairs, with ints turned into decimal text. The add and delete calls
 * for likes and doubts drop the returned future, so their outcome never reaches the caller. Reads
 * and comment posts pass the future to Futures.addCallback, so the caller's FutureCallback gets
 * the parsed ResponseMessage or the failure.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CommentModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.model.UserWithDateListModel;

import java.util.ArrayList;
import java.util.List;

public class FeedController {
    // ChallengeDoneLike
    public static void addChallengeDoneLike(String challengeId) {
        // Only challengeId goes into the body; no user or profile id is sent with this like.
        JsonObject payload = new JsonObject();
        payload.addProperty("challengeId", challengeId);

        // The returned future is not kept and no callback is attached, so the caller can never see
        // whether this POST succeeded or failed.
        ThirtyApp.azureMobileClient.invokeApi("ChallengeDoneLike", payload, "POST", null);
    }

    // ChallengeDoneLike
    public static void deleteChallengeDoneLike(String challengeId) {
        // DELETE carries no body here, so the target is named through query parameters instead of
        // a JSON payload. It goes to the same ChallengeDoneLike API as the add call, and only the
        // HTTP method tells the two apart.
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();

        parameters.add(Pair.create("challengeId", challengeId));

        // As with the add call, the future is discarded and the caller gets no result.
        ThirtyApp.azureMobileClient.invokeApi("ChallengeDoneLike", "DELETE", parameters);
    }

    // ChallengeDoneLike
    public static void getChallengeDoneLike(FutureCallback<ResponseMessage<List<UserWithDateListModel>>> mCallback, String challengeId, int page) {
        // Pairs become query parameters in list order. Integer.toString turns page into plain
        // decimal text, so 2 is sent as "2" and -1 as "-1"; no range check is made here.
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("challengeId", challengeId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        // Only baseClass.getClass() is used, and because Java erases generic arguments that is the
        // plain ResponseMessage class at runtime; the nested type argument has no effect on which
        // class is passed.
        ResponseMessage<ResponseMessage<List<UserWithDateListModel>>>  baseClass = new ResponseMessage<>();
        // A null body with GET means every input travels in the parameters, and the future
        // completes once the response is parsed into a ResponseMessage.
        ListenableFuture<ResponseMessage<List<UserWithDateListModel>>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeDoneLike", null, "GET", parameters, baseClass.getClass());

        // Registering the callback after the request has started is fine even if the future has
        // already completed, because Guava then runs the callback right away, so no result can be
        // missed.
        Futures.addCallback(future, mCallback);
    }

    // ChallengeDoneComment
    public static void getChallengeDoneComment(FutureCallback<ResponseMessage<List<CommentUserModel>>> mCallback, String challengeId, int page) {
        // The request shape is the same as the like listing (challengeId plus page), but the
        // response items are CommentUserModel rather than UserWithDateListModel.
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("challengeId", challengeId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<CommentUserModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<CommentUserModel>>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeDoneComment", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeDoneComment
    public static void addChallengeDoneComment(FutureCallback<ResponseMessage<CommentModel>> mCallback, String challengeId, String content) {
        // Gson's addProperty stores a null content as JSON null rather than leaving the field out.
        JsonObject payload = new JsonObject();
        payload.addProperty("challengeId", challengeId);
        payload.addProperty("content", content);

        ResponseMessage<ResponseMessage<CommentModel>>  baseClass = new ResponseMessage<>();
        // Unlike the like POST, this call keeps the future, so the caller receives the created
        // CommentModel wrapped in ResponseMessage.
        ListenableFuture<ResponseMessage<CommentModel>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeDoneComment", payload, "POST", null, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // AchievementLike
    public static void addAchievementLike(int achievementId, String profileId) {
        // Here achievementId is an int and is written as a JSON number, whereas
        // deleteAchievementLike and getAchievementLike take it as a String query value. profileId
        // is sent in the same body.
        JsonObject payload = new JsonObject();
        payload.addProperty("profileId", profileId);
                payload.addProperty("achievementId", achievementId);

        ThirtyApp.azureMobileClient.invokeApi("AchievementLike", payload, "POST", null);
    }

    // AchievementLike
    public static void deleteAchievementLike(String achievementId, String profileId) {
        // Both achievementId and profileId go into the query, the same pair of keys that
        // addAchievementLike puts in its body.
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
                parameters.add(Pair.create("achievementId", achievementId));
        parameters.add(Pair.create("profileId", profileId));

        ThirtyApp.azureMobileClient.invokeApi("AchievementLike", "DELETE", parameters);
    }

    // AchievementLike
    public static void getAchievementLike(FutureCallback<ResponseMessage<List<UserWithDateListModel>>> mCallback, String achievementId, String profileId, int page) {
        // Three pairs are sent. For example, ("7", "p1", 0) gives achievementId=7, profileId=p1
        // and page=0.
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
                parameters.add(Pair.create("achievementId", achievementId));
        parameters.add(Pair.create("profileId", profileId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<UserWithDateListModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserWithDateListModel>>> future = ThirtyApp.azureMobileClient.invokeApi("AchievementLike", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // AchievementComment
    public static void getAchievementComment(FutureCallback<ResponseMessage<List<CommentUserModel>>> mCallback, String userAchievementId,
                                             String profileId, int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
                // The userAchievementId argument is sent under the key achievementId, the same key
                // getAchievementLike uses, together with profileId.
                parameters.add(Pair.create("achievementId", userAchievementId));
        parameters.add(Pair.create("profileId", profileId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<CommentUserModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<CommentUserModel>>> future = ThirtyApp.azureMobileClient.invokeApi("AchievementComment", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // AchievementComment
    public static void addAchievementComment(FutureCallback<ResponseMessage<CommentModel>> mCallback, String achievementId, String profileId, String content) {
        JsonObject payload = new JsonObject();
        // All body fields here are strings, including achievementId, whereas addAchievementLike
        // writes it as a number.
        payload.addProperty("achievementId", achievementId);
        payload.addProperty("profileId", profileId);
        payload.addProperty("content", content);

        ResponseMessage<ResponseMessage<CommentModel>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<CommentModel>> future = ThirtyApp.azureMobileClient.invokeApi("AchievementComment", payload, "POST", null, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // UserAchievementLike
    public static void addUserAchievementLike(int userAchievementId) {
        JsonObject payload = new JsonObject();
        // userAchievementId is written as a JSON number, while the delete call turns the same int
        // into text for the query string.
        payload.addProperty("userAchievementId", userAchievementId);

        ThirtyApp.azureMobileClient.invokeApi("UserAchievementLike", payload, "POST", null);
    }

    // UserAchievementLike
    public static void deleteUserAchievementLike(int userAchievementId) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        // Integer.toString gives the decimal text, so 42 is sent as "42".
        parameters.add(Pair.create("userAchievementId", java.lang.Integer.toString(userAchievementId)));

        ThirtyApp.azureMobileClient.invokeApi("UserAchievementLike", "DELETE", parameters);
    }

    // UserAchievementLike
    public static void getUserAchievementLike(FutureCallback<ResponseMessage<List<UserWithDateListModel>>> mCallback, String achievementId, int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        // The achievementId argument is sent under the key userAchievementId, the same key the add
        // and delete calls use.
        parameters.add(Pair.create("userAchievementId", achievementId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<UserWithDateListModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserWithDateListModel>>> future = ThirtyApp.azureMobileClient.invokeApi("UserAchievementLike", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // UserAchievementComment
    public static void getUserAchievementComment(FutureCallback<ResponseMessage<List<CommentUserModel>>> mCallback, String userAchievementId, int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("userAchievementId", userAchievementId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<CommentUserModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<CommentUserModel>>> future = ThirtyApp.azureMobileClient.invokeApi("UserAchievementComment", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // UserAchievementComment
    public static void addUserAchievementComment(FutureCallback<ResponseMessage<CommentModel>> mCallback, String userAchievementId, String content) {
        JsonObject payload = new JsonObject();
        // userAchievementId is a String here and is written as a JSON string, while
        // addUserAchievementLike writes its int as a number.
        payload.addProperty("userAchievementId", userAchievementId);
        payload.addProperty("content", content);

        ResponseMessage<ResponseMessage<CommentModel>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<CommentModel>> future = ThirtyApp.azureMobileClient.invokeApi("UserAchievementComment", payload, "POST", null, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeCreateLike
    public static void addChallengeCreateLike(String challengeId) {
        // Same shape as addChallengeDoneLike; only the API name, ChallengeCreateLike, differs.
        JsonObject payload = new JsonObject();
        payload.addProperty("challengeId", challengeId);

        ThirtyApp.azureMobileClient.invokeApi("ChallengeCreateLike", payload, "POST", null);
    }

    // ChallengeCreateLike
    public static void deleteChallengeCreateLike(String challengeId) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();

        parameters.add(Pair.create("challengeId", challengeId));

        // The future is discarded, as in the other deletes.
        ThirtyApp.azureMobileClient.invokeApi("ChallengeCreateLike", "DELETE", parameters);
    }

    // ChallengeCreateLike
    public static void getChallengeCreateLike(FutureCallback<ResponseMessage<List<UserWithDateListModel>>> mCallback, String challengeId, int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("challengeId", challengeId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<UserWithDateListModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserWithDateListModel>>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeCreateLike", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeCreateComment
    public static void getChallengeCreateComment(FutureCallback<ResponseMessage<List<CommentUserModel>>> mCallback, String challengeId, int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("challengeId", challengeId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<CommentUserModel>>>  baseClass = new ResponseMessage<>();
        // Same request shape as getChallengeDoneComment; only the API name differs.
        ListenableFuture<ResponseMessage<List<CommentUserModel>>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeCreateComment", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeDoubt
    public static void addChallengeCreateDoubt(String challengeId) {
        // Posts to the ChallengeDoubt API, the same name that getChallengeDoubt reads from and
        // deleteChallengeCreateDoubt sends its DELETE to.
        JsonObject payload = new JsonObject();
        payload.addProperty("challengeId", challengeId);

        ThirtyApp.azureMobileClient.invokeApi("ChallengeDoubt", payload, "POST", null);
    }

    // ChallengeDoubt
    public static void deleteChallengeCreateDoubt(String challengeId) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();

        parameters.add(Pair.create("challengeId", challengeId));

        // The future is discarded, so the caller cannot tell whether the doubt was removed.
        ThirtyApp.azureMobileClient.invokeApi("ChallengeDoubt", "DELETE", parameters);
    }

    // ChallengeCreateComment
    public static void addChallengeCreateComment(FutureCallback<ResponseMessage<CommentModel>> mCallback, String challengeId, String content) {
        JsonObject payload = new JsonObject();
        payload.addProperty("challengeId", challengeId);
        payload.addProperty("content", content);

        ResponseMessage<ResponseMessage<CommentModel>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<CommentModel>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeCreateComment", payload, "POST", null, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeDayLike
    public static void addChallengeDayLike(String challengeId, int day) {
        // A day like is keyed by both challengeId and day. Here day is a JSON number, while the
        // delete and get calls send it as text in the query.
        JsonObject payload = new JsonObject();
        payload.addProperty("challengeId", challengeId);
        payload.addProperty("day", day);

        ThirtyApp.azureMobileClient.invokeApi("ChallengeDayLike", payload, "POST", null);
    }

    // ChallengeDayLike
    public static void deleteChallengeDayLike(String challengeId, int day) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();

        parameters.add(Pair.create("challengeId", challengeId));
        // Both challengeId and day are sent, the same pair used when adding; for example, day 5 is
        // sent as "5".
        parameters.add(Pair.create("day", java.lang.Integer.toString(day)));

        ThirtyApp.azureMobileClient.invokeApi("ChallengeDayLike", "DELETE", parameters);
    }

    // ChallengeDayLike
    public static void getChallengeDayLike(FutureCallback<ResponseMessage<List<UserWithDateListModel>>> mCallback, String challengeId, int day,  int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("challengeId", challengeId));
        // page is added before day, which only changes their order in the query string, since each
        // pair is named.
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));
        parameters.add(Pair.create("day", java.lang.Integer.toString(day)));

        ResponseMessage<ResponseMessage<List<UserWithDateListModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserWithDateListModel>>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeDayLike", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeDayComment
    public static void getChallengeDayComment(FutureCallback<ResponseMessage<List<CommentUserModel>>> mCallback, String challengeId, int day, int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("challengeId", challengeId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));
        parameters.add(Pair.create("day", java.lang.Integer.toString(day)));

        ResponseMessage<ResponseMessage<List<CommentUserModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<CommentUserModel>>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeDayComment", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeDayComment
    public static void addChallengeDayComment(FutureCallback<ResponseMessage<CommentModel>> mCallback, String challengeId, int day, String content) {
        JsonObject payload = new JsonObject();
        payload.addProperty("challengeId", challengeId);
        // The body holds challengeId, day and content, and day stays numeric as in
        // addChallengeDayLike.
        payload.addProperty("day", day);
        payload.addProperty("content", content);

        ResponseMessage<ResponseMessage<CommentModel>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<CommentModel>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeDayComment", payload, "POST", null, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeRethirties
    public static void getChallengeRethirties(FutureCallback<ResponseMessage<List<ChallengeUserModel>>> mCallback, String challengeId, int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("challengeId", challengeId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<ChallengeUserModel>>>  baseClass = new ResponseMessage<>();
        // Unlike the other reads, this one calls the v2-prefixed path v2/ChallengeRethirty, and
        // the list items are ChallengeUserModel.
        ListenableFuture<ResponseMessage<List<ChallengeUserModel>>> future = ThirtyApp.azureMobileClient.invokeApi("v2/ChallengeRethirty", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // ChallengeDoubts
    public static void getChallengeDoubt(FutureCallback<ResponseMessage<List<UserWithDateListModel>>> mCallback, String challengeId, int page) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(Pair.create("challengeId", challengeId));
        parameters.add(Pair.create("page", java.lang.Integer.toString(page)));

        ResponseMessage<ResponseMessage<List<UserWithDateListModel>>>  baseClass = new ResponseMessage<>();
        // Lists entries from the ChallengeDoubt API as UserWithDateListModel items, paged like the
        // like listings.
        ListenableFuture<ResponseMessage<List<UserWithDateListModel>>> future = ThirtyApp.azureMobileClient.invokeApi("ChallengeDoubt", null, "GET", parameters, baseClass.getClass());

        Futures.addCallback(future, mCallback);
    }

    // Get mention-able users matching the query, without the "@" prefix
    public static void getUserMentionableUsers(FutureCallback<ResponseMessage<List<UserModel>>> mCallback, String query) {
        ArrayList<Pair<String, String>> parameters = new ArrayList<>();
        // String.replace removes every "@", not only a leading one, so "@an@na" becomes "anna". A
        // null query throws NullPointerException before any request is made.
        parameters.add(Pair.create("query", query.replace("@", "")));

        ResponseMessage<ResponseMessage<List<UserModel>>>  baseClass = new ResponseMessage<>();
        ListenableFuture<ResponseMessage<List<UserModel>>> future = ThirtyApp.azureMobileClient.invokeApi("Mention", null, "GET", parameters, baseClass.getClass());

        // Matching users arrive in the callback as a list of UserModel.
        Futures.addCallback(future, mCallback);
    }
}
