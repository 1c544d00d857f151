/*
 * Describes one notification: a type with its title texts, a read flag that the app can change, a
 * date, and links to a user, comment, challenge and achievement. NotificationType and
 * NotificationChallenge are nested holders for the type and the challenge parts.
 */
package com.brinevo.thirty.model;

import java.util.Date;

/**
 * One in-app notification: its type tells what happened, the other parts say to whom or where.
 */
public class NotificationModel {
    public long id;
    public NotificationType type;
    public boolean isRead;
    public Date date;
    public UserModel user;
    public CommentModel comment;
    public NotificationChallenge notificationChallenge;
    public AchievementModel achievement;

    public long getId() {
        return id;
    }

    public NotificationType getType() {
        return type;
    }

    public boolean getIsRead() {
        return isRead;
    }

    /**
     * The only setter, so the read state is the one part a screen changes locally after loading.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public Date getDate() {
        return date;
    }

    public UserModel getUser() {
        return user;
    }

    public CommentModel getComment() {
        return comment;
    }

    public NotificationChallenge getNotificationChallenge() {
        return notificationChallenge;
    }

    public AchievementModel getAchievement() {
        return achievement;
    }

    public static class NotificationType {
        /**
         * The numeric kind of notification; the title and subtitle are the texts sent with it.
         */
        public int id;
        public String title;
        public String subTitle;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }

    /**
     * The challenge a notification points to, at the day it is about.
     */
    public static class NotificationChallenge {
        public String id;
        public String name;
        /**
         * Gives access to the category's color and image paths.
         */
        public CategoryDetailModel category;
        public int day;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public CategoryDetailModel getCategory() {
            return category;
        }

        public int getDay() {
            return day;
        }
    }
}
