/*
 * Holds one user's participation in a challenge: ids, the user and challenge objects, points,
 * completion, per-day entries, a comment, a video path, share flags and an alert time. Most
 * members are plain accessors. The alert getters derive their results from alertTimeDate, one
 * keeping only the time of day and the other rolling a past instant forward by a day, and the
 * thumbnail path is derived from videoPath.
 */
package com.brinevo.thirty.model;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChallengeUserModel {
    public String id;
    public String challengeId;
    public UserModel user;
    public String userId;
    public Integer points;
    public boolean isCompleted;
    public Integer[] summaryDays;
    public List<ChallengeUserDayModel> challengeDays;
    public Integer alertTime;
    public Date alertTimeDate;
    public CommentUserModel comment;
    public ChallengeModel challenge;

    public String videoPath;
    public Boolean isShareOnFacebook;
    public Boolean isShareOnTwitter;
    /**
     * Returns the boxed flag as it is, so it is null unless set. This class has no setter for it,
     * so only direct writes to the public field set it; the Twitter getter below works the same
     * way.
     */
    public Boolean isShareOnFacebook() {
        return isShareOnFacebook;
    }
    public Boolean isShareOnTwitter() {
        return isShareOnTwitter;
    }

    /**
     * Copies the stored instant into a default-time-zone Calendar, then sets year, month and day
     * of month to 0, which the lenient calendar normalises. The result keeps hour, minute, second
     * and millisecond and replaces the date part with one fixed date. Returns null when no alert
     * date is stored.
     */
    public Date getAlertTimeDate() {
        Date res = null;
        if (alertTimeDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(alertTimeDate.getTime());
            // keep only the time of day
            calendar.set(0, 0, 0);
            res = calendar.getTime();
        }
        return res;
    }

    /**
     * Gives the next moment to fire the alert. If the stored instant is still after now, it is
     * used unchanged; otherwise, including when it equals now, it is moved forward by exactly one
     * calendar day. With a stored time of 08:00 yesterday and a current time of 09:00 today, the
     * result is 08:00 today. Returns null when no alert date is stored.
     */
    public Calendar getAlertTimeCalendar() {
        Calendar result = null;
        if(alertTimeDate!=null){
            result = Calendar.getInstance();
            if(this.alertTimeDate.after(result.getTime())){
                result.setTimeInMillis(alertTimeDate.getTime());
            }else{
                result.setTimeInMillis(alertTimeDate.getTime());
                result.add(Calendar.DATE, 1);
            }
        }
        return result;
    }

    public void setAlertTimeDate(Date alertTimeDate) {
        this.alertTimeDate = alertTimeDate;
    }

    /**
     * The getter and setter for the challengeDays list have different names, getChallengeUserDays
     * and setChallengeDays.
     */
    public List<ChallengeUserDayModel> getChallengeUserDays() {
        return challengeDays;
    }

    public void setChallengeDays(List<ChallengeUserDayModel> challengeDays) {
        this.challengeDays = challengeDays;
    }

    public void setComment(CommentUserModel comment) {
        this.comment = comment;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Returns the CommentUserModel field through its CommentModel supertype, so a caller that
     * needs the user or date has to cast.
     */
    public CommentModel getComment() {
        return comment;
    }

    public ChallengeModel getChallenge() {
        return challenge;
    }

    public void setChallenge(ChallengeModel challenge) {
        this.challenge = challenge;
    }

    public Integer[] getSummaryDays() {
        return summaryDays;
    }

    public void setSummaryDays(Integer[] summaryDays) {
        this.summaryDays = summaryDays;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public Integer getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(Integer alertTime) {
        this.alertTime = alertTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Replaces every ".mp4" with ".jpg", as in the day model, and returns null when videoPath is
     * null.
     */
    public String getVideoThumbPath() {
        return videoPath!=null?videoPath.replace(".mp4", ".jpg"):null;
    }
}
