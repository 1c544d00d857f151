/*
 * One user's entry for one challenge day: ids linking it to the day, the challenge and the
 * challenge user, plus the day number, a text comment, image size and path, video path, mood, done
 * and editable flags, and points earned. Three getters derive values instead of returning fields:
 * the image aspect ratio, a non-null editable flag, and a thumbnail path taken from the video
 * path.
 */
package com.brinevo.thirty.model;

public class ChallengeUserDayModel {
    public String id;
    public String challengeDayId;
    public String challengeId;
    public String challengeUserId;
    public CommentModel textComment;

    public int day;
    public Integer imageWidth;
    public Integer imageHeight;
    public String imagePath;
    public String videoPath;
    public Integer moodId;
    public Boolean isDone;
    public Boolean isEditable;
    public ChallengeUserModel challengeUser;
    public Integer pointsEarned;

    public Integer getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(Integer pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    /**
     * Divides width by height as floats, so 1080 wide by 720 high gives 1.5. If either dimension
     * is null it returns 1.61803 instead. With a height of zero, float division yields infinity,
     * or NaN for 0/0, rather than throwing an exception.
     */
    public float getImageAspectRatio() {
        return getImageHeight()!=null && getImageWidth()!=null ? getImageWidth().floatValue()/ getImageHeight().floatValue() : 1.61803f;
    }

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

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    /**
     * Treats a null flag as false, so callers always get a non-null Boolean.
     */
    public Boolean getIsEditable() {
        return isEditable == null ? false : isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public ChallengeUserModel getChallengeUser() {
        return challengeUser;
    }

    public void setChallengeUser(ChallengeUserModel challengeUser) {
        this.challengeUser = challengeUser;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Derives the thumbnail path by replacing every ".mp4" in the video path with ".jpg", so
     * "clips/a.mp4" becomes "clips/a.jpg". A path without ".mp4" comes back unchanged, and a null
     * path gives null.
     */
    public String getVideoThumbPath() {
        return videoPath!=null ? videoPath.replace(".mp4", ".jpg") : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChallengeDayId() {
        return challengeDayId;
    }

    public void setChallengeDayId(String challengeDayId) {
        this.challengeDayId = challengeDayId;
    }

    public String getChallengeUserId() {
        return challengeUserId;
    }

    public void setChallengeUserId(String challengeUserId) {
        this.challengeUserId = challengeUserId;
    }

    public CommentModel getTextComment() {
        return textComment;
    }

    public void setTextComment(CommentModel textComment) {
        this.textComment = textComment;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String image) {
        this.imagePath = image;
    }

    public Integer getMoodId() {
        return moodId;
    }

    public void setMoodId(Integer moodId) {
        this.moodId = moodId;
    }

    /**
     * Unlike getIsEditable, this returns null when the flag was never set.
     */
    public Boolean getIsDone() {
        return isDone;
    }

    public void setIsDone(Boolean isDone) {
        this.isDone = isDone;
    }

}
