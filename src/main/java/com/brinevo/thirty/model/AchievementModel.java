/*
 * Holds one achievement as the backend sends it, with its reward points and the like and comment
 * counters shown beside it. The like and comment totals are kept as plain ints and become display
 * text only when a label is asked for, through UiUtils.getStringLabelByNumber.
 */
package com.brinevo.thirty.model;

import com.brinevo.thirty.myUtils.UiUtils;

import java.util.List;

/**
 * An achievement; count is how many times the user earned it (0 = not yet).
 */
public class AchievementModel {
    public int id;
    public String name;
    public String description;
    public String imagePath;
    public int experiencePoints;
    public int count;
    public int likeCount;
    public int commentCount;
    public boolean isLiked;
    public List<CommentUserModel> comments;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getExperiencePoints() {
        return experiencePoints;
    }

    public int getCount() {
        return count;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * The label is built from the current count on each call, so a change made through
     * setLikeCount shows in the next label with no other step.
     */
    public String getLikeCountLabel() {
        return UiUtils.getStringLabelByNumber(likeCount);
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentCountLabel() {
        return UiUtils.getStringLabelByNumber(commentCount);
    }

    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }

    public List<CommentUserModel> getComments() {
        return comments;
    }
}
