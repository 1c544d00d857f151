/*
 * A comment that also carries its author, a date and a local id. Two instances are equal when
 * their user ids and content match, and the hash is built from those same two values.
 */
package com.brinevo.thirty.model;

import java.util.Date;

public class CommentUserModel extends CommentModel {
    public Integer localId;
    public UserModel user;
    public Date date;

    public CommentUserModel() {
    }

    public CommentUserModel(String content) {
        super(content);
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }


    /**
     * Compares user id first and then content, ignoring date and localId. Both sides need a
     * non-null user, user id and content, because all three are dereferenced.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof CommentUserModel) {
            CommentUserModel that = (CommentUserModel) o;
            if( this.getUser().getId().equals(that.getUser().getId())){
                return this.getContent().equals(that.getContent());
            }
        }

        return false;
    }

    /**
     * Combines the same two values equals uses, so comments that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        int result = getUser().getId().hashCode();
        result = 31 * result + getContent().hashCode();
        return result;
    }
}
