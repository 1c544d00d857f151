/*
 * Links one achievement to a user record, with its own id and the liked flag.
 */
package com.brinevo.thirty.model;

public class UserAchievementModel {
    public int id;
    public AchievementModel achievement;
    public boolean isLiked;

    public int getId() {
        return id;
    }

    public AchievementModel getAchievement() {
        return achievement;
    }

    public boolean isLiked() {
        return isLiked;
    }
}
