/*
 * Pairs a challenge id with an alarm time; the constructor sets both and the setters replace
 * either one.
 */
package com.brinevo.thirty.model;

import java.util.Date;

public class UpdateChallengeAlarmModel {

    public String challengeId;
    public Date alertTime;

    public UpdateChallengeAlarmModel(String challengeId , Date alertTime ){

        this.challengeId = challengeId;
        // Keeps the caller's Date object, not a copy, so changing that Date later also changes
        // this model.
        this.alertTime = alertTime;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public Date getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(Date alertTime) {
        this.alertTime = alertTime;
    }
}
