/*
 * Lets a screen set the app bar title and a nullable right icon id.
 */
package com.brinevo.thirty.listeners;

public interface OnFriendsActivityListener extends BaseListener{

    void setAppBar(String title,Integer rightIconId);
}
