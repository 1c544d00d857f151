/*
 * Holds a user's profile, login token and social counts as the server sends them, with setters for
 * the fields a client fills when signing up or editing. challengesDone and points are Integer, so
 * they stay null when the server leaves them out, unlike the int and boolean fields, which default
 * to 0 and false.
 */
package com.brinevo.thirty.model;

import com.linkedin.android.spyglass.mentions.Mentionable;

/**
 * A user as the server sends it. Two users are equal when their ids are; a mention shows the user
 * name.
 */
public class UserModel implements Mentionable {
    public String id;
    public String name;
    public String userName;
    public String email;
    /**
     * Write-only here: there is a setter but no getter.
     */
    public String password;
    public String imagePath;
    public String token;
    public String countryId;
    public String language;
    public String profilePicture;
    public Integer challengesDone;
    public Integer points;
    public boolean isUserFollowing;
    public int colorInt;

    public UserModel() {
    }

    /**
     * Builds a bare user from an id and a token, leaving every other field at its default.
     */
    public UserModel(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The image path for loaders, null when there is none.
     */
    public String getImagePathString() {
        // An empty string also becomes null, so callers need check only one case; for example ""
        // gives null and "a.jpg" gives "a.jpg".
        return imagePath == null || imagePath.isEmpty() ? null : imagePath;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public Integer getChallengesDone() {
        return challengesDone;
    }

    public Integer getPoints() {
        return points;
    }

    public boolean isUserFollowing() {
        return isUserFollowing;
    }

    public void setIsUserFollowing(boolean isUserFollowing) {
        this.isUserFollowing = isUserFollowing;
    }

    public int getColorInt() {
        return colorInt;
    }

    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        // The mode is ignored, so every display mode gets the same text; a null userName gives
        // "@null".
        return "@" + userName;
    }

    @Override
    public boolean equals(Object o) {
        // A user whose id is null equals no user, not even itself, while hashCode gives it 0.
        return o instanceof UserModel && id != null && id.equals(((UserModel) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
