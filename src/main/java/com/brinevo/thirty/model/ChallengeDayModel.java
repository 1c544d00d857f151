/*
 * Keeps the date and social state of one challenge post, with setters so a screen can change
 * likes, comments and the liked flag in place after the user acts.
 */
package com.brinevo.thirty.model;

import com.brinevo.thirty.myUtils.UiUtils;

import java.util.Date;
import java.util.List;

/**
 * The social data of one post of a challenge: 0 is the creation, 1 to 30 the days, 31 the end.
 */
public class ChallengeDayModel {
    public Date date;
    public int likeCount;
    public int commentCount;
    public boolean isLiked;
    public List<CommentUserModel> comments;

    public Date getDate() {
        return date;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Count and liked flag are set by separate setters, and nothing here keeps the two in step.
     */
    public String getLikeCountLabel() {
        return UiUtils.getStringLabelByNumber(likeCount);
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentCountLabel() {
        return UiUtils.getStringLabelByNumber(commentCount);
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }

    public List<CommentUserModel> getComments() {
        return comments;
    }

    /**
     * Only the list reference is replaced; commentCount has its own setter and does not follow the
     * size of this list.
     */
    public void setComments(List<CommentUserModel> comments) {
        this.comments = comments;
    }
}
