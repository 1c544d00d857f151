/*
 * Posts user reports about a challenge day or a comment. Both calls send a JSON body and drop the
 * returned future, so callers get no confirmation.
 */
package com.brinevo.thirty.controller;

import com.google.gson.JsonObject;
import com.brinevo.thirty.ThirtyApp;

public class ReportController {
    /**
     * day is written as a JSON number; the other fields are written as strings.
     */
    public static void addReportToChallenge(String challengeId, Integer day, String comment){
        JsonObject body = new JsonObject();
        body.addProperty("challengeId", challengeId);
        body.addProperty("day", day);
        body.addProperty("comment", comment);
        ThirtyApp.azureMobileClient.invokeApi("ReportChallenge", body, "POST", null);
    }

    public static void addReportToComment(String commentId, String comment){
        JsonObject body = new JsonObject();
        body.addProperty("commentId", commentId);
        body.addProperty("comment", comment);
        ThirtyApp.azureMobileClient.invokeApi("ReportComment", body, "POST", null);
    }
}
