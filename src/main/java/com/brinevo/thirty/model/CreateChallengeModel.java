/*
 * Gathers the fields of a challenge request through setters, one per field. Nothing is checked or
 * derived here, so callers fill what the request needs and the rest keep their defaults (null, 0
 * or false).
 */
package com.brinevo.thirty.model;

import java.util.Date;

/**
 * The body sent to create, edit or join a challenge.
 */
public class CreateChallengeModel {
    public String id;
    public int categoryId;
    public String sparkChallengeId;
    public String firstChallengeId;
    public String name;
    public String description;
    /**
     * Defaults to false, so a challenge is public unless setIsPrivate(true) is called.
     */
    public boolean isPrivate;
    public Date startDate;
    /**
     * Hashtags travel as one string, not a list.
     */
    public String hashTags;
    /**
     * The caller's array is stored as it is, not copied, so later changes to that array show in
     * this model.
     */
    public String[] friendIds;
    public Date alertTime;
    public boolean isShareOnFacebook;
    public boolean isShareOnTwitter;

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setSparkChallengeId(String sparkChallengeId) {
        this.sparkChallengeId = sparkChallengeId;
    }

    public void setFirstChallengeId(String firstChallengeId) {
        this.firstChallengeId = firstChallengeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setHashTags(String hashTags) {
        this.hashTags = hashTags;
    }

    public void setFriendIds(String[] friendIds) {
        this.friendIds = friendIds;
    }

    public void setAlertTime(Date alertTime) {
        this.alertTime = alertTime;
    }

    public void setIsShareOnFacebook(boolean isShareOnFacebook) {
        this.isShareOnFacebook = isShareOnFacebook;
    }

    public void setIsShareOnTwittter(boolean isShareOnTwitter) {
        this.isShareOnTwitter = isShareOnTwitter;
    }
}
