package com.talrovo.platform.authentication;

/**
 * The user account that the native layer signed in with.
 */
public class UserAccount {

    private final String username;

    public UserAccount(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
