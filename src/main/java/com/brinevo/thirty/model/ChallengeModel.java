/*
 * Extends the base challenge data with what the app reads about one challenge: linked challenge
 * ids, alert time, sponsorship, award and share data, participation, creator and quit flags,
 * social counters, per-day metadata, participants, hashtags and group fields. Every field is
 * public and has plain accessors. The only derived values are the four counter labels, each of
 * which passes its count to UiUtils.getStringLabelByNumber.
 */
package com.brinevo.thirty.model;

import com.brinevo.thirty.myUtils.UiUtils;

import java.util.List;

public class ChallengeModel extends BaseChallengeModel {

    public String firstChallengeId;
    public String sparkChallengeId;
    public Integer alertTime;
    /**
     * The boxed flags start as false for sponsored, participant and quit, but their setters accept
     * null, so code that unboxes them must allow for a null value.
     */
    public Boolean isSponsored = false;
    public String awardInstructions;
    public String coverImagePath;
    public AchievementModel achievement;
    public String shareLink;
    public Boolean isParticipant = false;
    /**
     * Starts as true, unlike the other boxed flags, and stays true until a setter changes it.
     */
    public Boolean isCreator = true;
    public Boolean canQuit = false;
    /**
     * The primitive counters start at zero and each one has a matching label getter further down.
     */
    public int likeCount;
    public int commentCount;
    /**
     * Null until set, and the getter hands back this same array rather than a copy, so writes
     * through it change this model.
     */
    public Integer[] summaryDays;
    public List<ChallengeDayModel> challengeDaysMetadata;
    /**
     * Primitive, so it starts as false; both setIsDoubt and setIsDoubted write it.
     */
    public boolean isDoubted;
    public int rethirtyCount;
    public List<ChallengeUserModel> challengeUsers;
    public String[] hashtags;
    public String smallDescription;
    //Group challenge fields
    public boolean isPrivate;
    /**
     * Null until set, and the getter returns this same list, so changes made through it affect
     * this model.
     */
    public List<String> friendIds;
    public int participants;
    public boolean isGroupChallege;
    public int doubtCount;
    public UserModel creator;

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public Integer getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(Integer alertTime) {
        this.alertTime = alertTime;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getSmallDescription() {
        return smallDescription;
    }

    public void setSmallDescription(String smallDescription) {
        this.smallDescription = smallDescription;
    }

    public String getAwardInstructions() {
        return awardInstructions;
    }

    public void setAwardInstructions(String awardInstructions) {
        this.awardInstructions = awardInstructions;
    }

    /**
     * Returns the boxed field as it is, so it is null after setSponsored(null).
     */
    public Boolean getSponsored() {
        return isSponsored;
    }

    public void setSponsored(Boolean sponsered) {
        isSponsored = sponsered;
    }

    public AchievementModel getAchievement() {
        return achievement;
    }

    public void setAchievement(AchievementModel achievement) {
        this.achievement = achievement;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getSparkChallengeId() {
        return sparkChallengeId;
    }

    public void setSparkChallengeId(String sparkChallengeId) {
        this.sparkChallengeId = sparkChallengeId;
    }

    public String getFirstChallengeId() {
        return firstChallengeId;
    }

    public void setFirstChallengeId(String firstChallengeId) {
        this.firstChallengeId = firstChallengeId;
    }

    /**
     * Reads the same isParticipant field as getParticipant, and the two setters write that field
     * too, so either pair can be used.
     */
    public Boolean getIsParticipant() {
        return isParticipant;
    }

    public void setIsParticipant(Boolean isParticipant) {
        this.isParticipant = isParticipant;
    }

    /**
     * Returns true unless it has been changed, because of the field default.
     */
    public Boolean getIsCreator() {
        return isCreator;
    }

    public void setIsCreator(Boolean isCreator) {
        this.isCreator = isCreator;
    }

    public Boolean getCanQuit() {
        return canQuit;
    }

    public void setCanQuit(Boolean canQuit) {
        this.canQuit = canQuit;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public Integer[] getSummaryDays() {
        return summaryDays;
    }

    public void setSummaryDays(Integer[] summaryDays) {
        this.summaryDays = summaryDays;
    }


    public List<ChallengeDayModel> getChallengeDaysMetadata() {
        return challengeDaysMetadata;
    }

    public void setChallengeDaysMetadata(List<ChallengeDayModel> challengeDaysMetadata) {
        this.challengeDaysMetadata = challengeDaysMetadata;
    }

    public boolean isDoubted() {
        return isDoubted;
    }

    /**
     * Has the same effect as setIsDoubted, since both assign isDoubted.
     */
    public void setIsDoubt(boolean isDoubt) {
        this.isDoubted = isDoubt;
    }

    public int getRethirtyCount() {
        return rethirtyCount;
    }

    public void setRethirtyCount(int rethirtyCount) {
        this.rethirtyCount = rethirtyCount;
    }

    public List<ChallengeUserModel> getChallengeUsers() {
        return challengeUsers;
    }

    public void setChallengeUsers(List<ChallengeUserModel> challengeUsers) {
        this.challengeUsers = challengeUsers;
    }

    /**
     * Returns the stored array itself, so editing its elements changes this model's hashtags.
     */
    public String[] getHashtags() {
        return hashtags;
    }

    public void setHashtags(String[] hashtags) {
        this.hashtags = hashtags;
    }

    public void setIsDoubted(boolean isDoubted) {
        this.isDoubted = isDoubted;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public List<String> getFriendIds() {
        return friendIds;
    }

    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
    }

    public int getParticipants() {
        return participants;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public boolean isGroupChallege() {
        return isGroupChallege;
    }

    public void setIsGroupChallege(boolean isGroupChallege) {
        this.isGroupChallege = isGroupChallege;
    }

    public int getDoubtCount() {
        return doubtCount;
    }

    public void setDoubtCount(int doubtCount) {
        this.doubtCount = doubtCount;
    }


    /**
     * Passes the current rethirtyCount to UiUtils.getStringLabelByNumber on every call and caches
     * nothing, so a later setRethirtyCount shows up in the next label.
     */
    public String getRethirtyCountLabel(){
        return UiUtils.getStringLabelByNumber(rethirtyCount);
    }
    /**
     * Same as the label above, built from likeCount.
     */
    public String getLikeCountLabel(){
        return UiUtils.getStringLabelByNumber(likeCount);
    }
    /**
     * Same as the label above, built from commentCount.
     */
    public String getCommentCountLabel(){
        return UiUtils.getStringLabelByNumber(commentCount);
    }
    /**
     * Same as the label above, built from doubtCount.
     */
    public String getDoubtCountLabel(){
        return UiUtils.getStringLabelByNumber(doubtCount);
    }

    public UserModel getCreator() {
        return creator;
    }

    public void setCreator(UserModel creator) {
        this.creator = creator;
    }

    /**
     * Duplicate accessor for isParticipant, the same field getIsParticipant reads.
     */
    public Boolean getParticipant() {
        return isParticipant;
    }

    public void setParticipant(Boolean participant) {
        isParticipant = participant;
    }

}
