/*
 * Reads and deletes the authentication token, which is stored as JSON object text under one fixed
 * key of a secure store.
 */
package com.talrovo.platform.authentication;

import com.talrovo.platform.json.IJSONObject;
import com.talrovo.platform.json.IObjectFactory;
import com.talrovo.platform.storage.ISecureKeyValueStore;

/**
 * Reads and deletes the authentication token in the secure store.
 */
public class AuthenticationTokenService {

    private static final String AUTH_TOKEN_KEY = "auth_token";

    private final IObjectFactory objectFactory;
    private final ISecureKeyValueStore secureKeyValueStore;

    public AuthenticationTokenService(IObjectFactory objectFactory, ISecureKeyValueStore secureKeyValueStore) {
        this.objectFactory = objectFactory;
        this.secureKeyValueStore = secureKeyValueStore;
    }

    public AuthToken getAuthToken() {
        IJSONObject json = objectFactory.createJSONObjectFromString(secureKeyValueStore.readValueForKey(AUTH_TOKEN_KEY));
        // This never answers null, unlike AccountStore. A missing key, unparsable text or an
        // object without a token field all give an AuthToken whose token is null, and the mapper
        // then leaves authToken out.
        return new AuthToken(json == null ? null : json.getString("token"));
    }

    public void deleteAuthToken() {
        secureKeyValueStore.removeValueForKey(AUTH_TOKEN_KEY);
    }
}
