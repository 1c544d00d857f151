/*
 * Adds an achievement click, with its name and points, to the progress toggle.
 */
package com.brinevo.thirty.listeners;

public interface  OnAchievementListener extends BaseListener{
    void onAchievementClick(String achievementName, int points);
}
