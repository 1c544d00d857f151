package com.brinevo.thirty.listeners;

/**
 * Interface to communicat between the AddFriendActivity and the fragments.
 */
public interface OnAddFriendListener extends BaseListener{
}
