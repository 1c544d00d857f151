/*
 * Pairs a user with a done flag; isDone is a boxed Boolean, so it can be null, and unboxing a null
 * getIsDone() result into a boolean throws.
 */
package com.brinevo.thirty.model;

public class FriendFeedModel {

    public UserModel user;
    public Boolean isDone;

    public Boolean getIsDone() {
        return isDone;
    }

    public void setIsDone(Boolean done) {
        isDone = done;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
