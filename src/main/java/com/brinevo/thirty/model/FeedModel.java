/*
 * Holds one feed entry: its post date, like and comment counters, a liked flag, a post type, a
 * link, and optional payloads for a user, an achievement, a challenge, a challenge day, a
 * lesson-learned challenge user, friends and friend suggestions. Every field is public and also
 * has a plain getter and setter, so reading the field or calling the getter gives the same value.
 * The two label methods turn the counters into display text through UiUtils on each call and keep
 * no state of their own.
 */
package com.brinevo.thirty.model;

import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.Enuns;

import java.util.Date;

public class FeedModel {

    /**
     * Fields are public, so code can change them without going through the setters; nothing here
     * keeps the counters, the liked flag or the payloads consistent with each other.
     */
    public Date postDate;
    public int commentCount;
    public boolean isLiked;
    public int likeCount;
    public UserModel user;
    public UserAchievementModel userAchievement;
    public ChallengeUserModel challengeUserLessonLearned;
    public Enuns.PostTypesEnum type;
    public ChallengeModel challenge;
    public String postLink;
    /**
     * May be null when the entry carries no friends; callers that loop over it must check first.
     */
    public FriendFeedModel[] friends;
    public ChallengeUserDayModel challengeUserDay;
    public FriendsSuggestions friendsSuggestions;

    public FriendsSuggestions getFriendsSuggestions() {
        return friendsSuggestions;
    }

    public void setFriendsSuggestions(FriendsSuggestions friendsSuggestions) {
        this.friendsSuggestions = friendsSuggestions;
    }

    public String getPostLink() {
        return postLink;
    }

    public void setPostLink(String postLink) {
        this.postLink = postLink;
    }

    public FriendFeedModel[] getFriends() {
        return friends;
    }

    public void setFriends(FriendFeedModel[] friends) {
        this.friends = friends;
    }

    public ChallengeUserDayModel getChallengeUserDay() {
        return challengeUserDay;
    }

    public void setChallengeUserDay(ChallengeUserDayModel challengeUserDay) {
        this.challengeUserDay = challengeUserDay;
    }

    public ChallengeUserModel getChallengeUserLessonLearned() {
        return challengeUserLessonLearned;
    }

    public void setChallengeUserLessonLearned(ChallengeUserModel challengeUserLessonLearned) {
        this.challengeUserLessonLearned = challengeUserLessonLearned;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Changes only the flag; likeCount is not adjusted here, so code that toggles a like must
     * update both values itself.
     */
    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserAchievementModel getUserAchievement() {
        return userAchievement;
    }

    public void setUserAchievement(UserAchievementModel userAchievement) {
        this.userAchievement = userAchievement;
    }

    public ChallengeModel getChallenge() {
        return challenge;
    }

    public void setChallenge(ChallengeModel challenge) {
        this.challenge = challenge;
    }

    public Enuns.PostTypesEnum getType() {
        return type;
    }

    public void setType(Enuns.PostTypesEnum type) {
        this.type = type;
    }

    public Date getPostDate() {
        return postDate;
    }

    public void setPostDate(Date postDate) {
        this.postDate = postDate;
    }

    /**
     * Computed from likeCount on every call, so a later setLikeCount is reflected without any
     * refresh step.
     */
    public String getLikeCountLabel() {
        return UiUtils.getStringLabelByNumber(likeCount);
    }

    /**
     * Same conversion as the like label, applied to commentCount.
     */
    public String getCommentCountLabel() {
        return UiUtils.getStringLabelByNumber(commentCount);
    }
}
