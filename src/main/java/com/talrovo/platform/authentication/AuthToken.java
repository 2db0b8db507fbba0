package com.talrovo.platform.authentication;

/**
 * The native layer's authentication token; its token is null when none was stored.
 */
public class AuthToken {

    private final String token;

    public AuthToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
