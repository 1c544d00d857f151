/*
 * Extends UserModel with profile data: a blocked flag, a cover image path, a photo-update flag, a
 * moto text, follower and following counts, a social credential and a push-notification
 * preference. Push preference reads are null-safe, while the blocked flag is returned exactly as
 * stored.
 */
package com.brinevo.thirty.model;

import android.annotation.SuppressLint;

/**
 * Turns off Android lint's ParcelCreator check, which flags Parcelable classes that lack their own
 * CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class ProfileModel extends UserModel {

    /**
     * Boxed with no default, so getBlocked() returns null until a value is set.
     */
    public Boolean isBlocked;
    public String coverImagePath;
    public boolean isUpdatePhoto;
    public String moto;

    public int followers;
    public int following;

    public SocialCredential socialCredential;
    /**
     * Starts as false, but the setter accepts null, which is why the getter maps null back to
     * false.
     */
    public Boolean allowPushNotification = false;

    public Boolean getBlocked() {
        return isBlocked;
    }

    public void setBlocked(Boolean blocked) {
        isBlocked = blocked;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    /**
     * Writes the same field as setIsUpdatePhoto; both names stay valid for callers.
     */
    public void setUpdatePhoto(boolean updatePhoto) {
        isUpdatePhoto = updatePhoto;
    }

    public SocialCredential getSocialCredential() {
        return socialCredential;
    }

    public void setSocialCredential(SocialCredential socialCredential) {
        this.socialCredential = socialCredential;
    }

    public Boolean getAllowPushNotification() {
        // Returning false for null lets callers unbox the result without a null check.
        return allowPushNotification == null ? false : allowPushNotification;
    }

    public void setAllowPushNotification(Boolean allowPushNotification) {
        this.allowPushNotification = allowPushNotification;
    }

    public boolean isUpdatePhoto() {
        return isUpdatePhoto;
    }

    public void setIsUpdatePhoto(boolean updatePhoto) {
        isUpdatePhoto = updatePhoto;
    }

    public String getMoto() {
        return moto;
    }

    public void setMoto(String moto) {
        this.moto = moto;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }
}
