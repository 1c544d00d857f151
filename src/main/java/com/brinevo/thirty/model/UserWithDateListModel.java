package com.brinevo.thirty.model;

import java.util.Date;

/**
 * A user in a list of likes or doubts, with the date of the action.
 */
public class UserWithDateListModel {
    public UserModel user;
    public Date createdAt;

    public UserModel getUser() {
        return user;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
