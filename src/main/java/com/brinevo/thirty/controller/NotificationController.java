/*
 * Wraps the notification endpoints: the unread count, pages of notifications, marking one or all
 * as read, and registering or removing this device for push delivery. Each method passes an
 * endpoint name and verb to ThirtyApp.azureMobileClient.invokeApi. Only the methods taking a
 * FutureCallback pass results back; the others drop the returned future.
 */
package com.brinevo.thirty.controller;

import android.util.Pair;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.NotificationModel;
import com.brinevo.thirty.model.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

public class NotificationController {
    public static void getUnreadNotificationsCount(FutureCallback<ResponseMessage<Integer>> callback) {
        ResponseMessage<ResponseMessage<Integer>> clazz = new ResponseMessage<ResponseMessage<Integer>>();
        ListenableFuture<ResponseMessage<Integer>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("UnreadNotificationsCount", null, "GET", null, clazz.getClass());
        Futures.addCallback(futureFeed, callback);
    }


    /**
     * The page goes out as text, so page 0 sends Page=0.
     */
    public static void getNotification(FutureCallback<ResponseMessage<List<NotificationModel>>> callback, int page) {
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<>("Page", Integer.toString(page)));
        ResponseMessage<ResponseMessage<List<NotificationModel>>> clazz = new ResponseMessage<ResponseMessage<List<NotificationModel>>>();
        ListenableFuture<ResponseMessage<List<NotificationModel>>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("Notification", null, "GET", parameters, clazz.getClass());
        Futures.addCallback(futureFeed, callback);

    }

    /**
     * The id is written into the JSON body as a string, so 7 becomes {"id": "7"}. It is sent by
     * PUT to the endpoint getNotification reads from. A result class is supplied, but the future
     * is dropped.
     */
    public static void setNotificationRead(long id) {
        JsonObject body = new JsonObject();
        body.addProperty("id", Long.toString(id));
        ResponseMessage<ResponseMessage<List<NotificationModel>>> clazz = new ResponseMessage<ResponseMessage<List<NotificationModel>>>();
        ThirtyApp.azureMobileClient.invokeApi("Notification", body, "PUT", null, clazz.getClass());

    }

    public static void readAllNotification() {
        ThirtyApp.azureMobileClient.invokeApi("NotificationsRead", null, "PUT", null);
    }

    /**
     * registrationId goes into the body as channelUri, next to a fixed platform value of Android.
     * The Boolean result reaches the caller's onSuccess.
     */
    public static void registerNotification(String registrationId, FutureCallback<ResponseMessage<Boolean>> callback) {
        JsonObject device = new JsonObject();
        device.addProperty("platform", "Android");
        device.addProperty("channelUri", registrationId);
        ResponseMessage<ResponseMessage<Boolean>> clazz = new ResponseMessage<ResponseMessage<Boolean>>();
        ListenableFuture<ResponseMessage<Boolean>> futureFeed = ThirtyApp.azureMobileClient.invokeApi("PushNotificationSubscription", device, "PUT", null, clazz.getClass());
        Futures.addCallback(futureFeed, callback);
    }

    /**
     * Sends a bare DELETE, with no body or parameters, to the subscription endpoint that
     * registerNotification writes to.
     */
    public static void unregisterNotification() {
        ThirtyApp.azureMobileClient.invokeApi("PushNotificationSubscription", null, "DELETE", null);
    }

}
