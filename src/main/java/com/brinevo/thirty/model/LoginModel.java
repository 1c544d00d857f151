/*
 * Holds the credentials and client details of a login request, set one field at a time.
 */
package com.brinevo.thirty.model;

/**
 * The body of a password login.
 */
public class LoginModel {
    public String userNameOrEmail;
    public String password;
    public String language;
    public String operationSystem;

    public void setUserNameOrEmail(String userNameOrEmail) {
        this.userNameOrEmail = userNameOrEmail;
    }

    /**
     * The password is stored as given, and there is no getter for it.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOperationSystem(String operationSystem) {
        this.operationSystem = operationSystem;
    }
}
