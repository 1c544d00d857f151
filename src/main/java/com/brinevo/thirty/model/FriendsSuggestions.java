/*
 * Pairs a title with the users suggested under it.
 */
package com.brinevo.thirty.model;

public class FriendsSuggestions {
    public String title;
    public UserModel[] friends;

    public String getTitle() {
        return title;
    }

    public UserModel[] getFriends() {
        return friends;
    }
}
