/*
 * Blocks and unblocks users through the BlockUser endpoint, naming the target by both user name
 * and id.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

public class ProfileController {
    /**
     * Sends both identifiers in a JSON body on a POST. The Boolean result reaches callback's
     * onSuccess.
     */
    public static void blockUser(FutureCallback<ResponseMessage<Boolean>> callback, String UserName, String UserId){
        JsonObject body = new JsonObject();
        body.addProperty("userName", UserName);
        body.addProperty("userId", UserId);
        ResponseMessage<ResponseMessage<Boolean>> clazz = new ResponseMessage<ResponseMessage<Boolean>>();
        ListenableFuture<ResponseMessage<Boolean>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("BlockUser",body,"POST",null,clazz.getClass());
        Futures.addCallback(futureFeed,callback);
    }

    /**
     * Uses DELETE on the same endpoint, carrying the identifiers as query parameters rather than a
     * body. Nothing is returned to the caller.
     */
    public static void unBlockUser(String UserName, String UserId){
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("userName", UserName));
        parameters.add(new Pair<>("userId", UserId));
        ThirtyApp.azureMobileClient.invokeApi("BlockUser", "DELETE", parameters);
    }
}
