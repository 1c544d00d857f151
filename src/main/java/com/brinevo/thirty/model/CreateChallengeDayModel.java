/*
 * Carries the values sent for one challenge day: challenge id and name, day number, mood, comment
 * text, done flag, media as strings along with image size, and share and update flags. Every
 * member is a plain accessor.
 */
package com.brinevo.thirty.model;

/**
 * Represents a challenge day of a user challenge.
 */

public class CreateChallengeDayModel {
    public String challengeId;
    public String challengeName;
    public String imageBase64;
    public String videoBase64;
    public String videoThumbBase64;
    public Integer moodId;
    public Integer challengeDay;
    public String textComment;
    /**
     * Null until set, because it has no default, unlike the share and update flags below.
     */
    public Boolean isDone;
    /**
     * The share flags start as false rather than null, but their setters still accept null.
     */
    public Boolean isShareOnTwitter = false;
    public Boolean isShareOnFacebook = false;
    /**
     * Image size is null until set.
     */
    public Integer imageWidth;
    public Integer imageHeight;
    /**
     * The update flags also start as false, and their setters accept null.
     */
    public Boolean isUpdatePhoto = false;
    public Boolean isUpdateVideo = false;

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getVideoThumbBase64() {
        return videoThumbBase64;
    }

    public void setVideoThumbBase64(String videoThumbBase64) {
        this.videoThumbBase64 = videoThumbBase64;
    }

    /**
     * This class has a setter for challengeName but no getter, so it can only be read through the
     * public field.
     */
    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public Integer getChallengeDay() {
        return challengeDay;
    }

    public void setChallengeDay(Integer challengeDay) {
        this.challengeDay = challengeDay;
    }

    /**
     * May be null, since isDone has no default.
     */
    public Boolean getIsDone() {
        return isDone;
    }

    public void setIsDone(Boolean isDone) {
        this.isDone = isDone;
    }

    public String getTextComment() {
        return textComment;
    }

    public void setTextComment(String textComment) {
        this.textComment = textComment;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getVideoBase64() {
        return videoBase64;
    }

    public void setVideoBase64(String videoBase64) {
        this.videoBase64 = videoBase64;
    }

    public Integer getMoodId() {
        return moodId;
    }

    public void setMoodId(Integer moodId) {
        this.moodId = moodId;
    }

    public Boolean getIsShareOnTwitter() {
        return isShareOnTwitter;
    }

    public void setIsShareOnTwitter(Boolean isShareOnTwitter) {
        this.isShareOnTwitter = isShareOnTwitter;
    }

    public Boolean getIsShareOnFacebook() {
        return isShareOnFacebook;
    }

    public void setIsShareOnFacebook(Boolean isShareOnFacebook) {
        this.isShareOnFacebook = isShareOnFacebook;
    }

    public Boolean getIsUpdatePhoto() {
        return isUpdatePhoto;
    }

    public void setIsUpdatePhoto(Boolean isUpdatePhoto) {
        this.isUpdatePhoto = isUpdatePhoto;
    }

    public Boolean getIsUpdateVideo() {
        return isUpdateVideo;
    }

    public void setIsUpdateVideo(Boolean isUpdateVideo) {
        this.isUpdateVideo = isUpdateVideo;
    }

}
