/*
 * Reads the device and user accounts from two fixed keys of a secure store, where each is kept as
 * JSON object text, and deletes them by the same keys. read turns a missing key or unparsable text
 * into null, so each getter answers null rather than throwing.
 */
package com.talrovo.platform.authentication;

import com.talrovo.platform.json.IJSONObject;
import com.talrovo.platform.json.IObjectFactory;
import com.talrovo.platform.storage.ISecureKeyValueStore;

/**
 * Reads and deletes the device and user accounts in the secure store.
 */
public class AccountStore {

    private static final String DEVICE_ACCOUNT_KEY = "device_account";
    private static final String USER_ACCOUNT_KEY = "user_account";

    private final ISecureKeyValueStore secureKeyValueStore;
    private final IObjectFactory objectFactory;

    public AccountStore(ISecureKeyValueStore secureKeyValueStore, IObjectFactory objectFactory) {
        this.secureKeyValueStore = secureKeyValueStore;
        this.objectFactory = objectFactory;
    }

    public DeviceAccount getDeviceAccount() {
        IJSONObject json = read(DEVICE_ACCOUNT_KEY);
        // A stored object lacking appId or password still yields a DeviceAccount with null in that
        // field, because getString answers null for an absent key. The test expects no migration
        // data in that case.
        return json == null ? null : new DeviceAccount(json.getString("appId"), json.getString("password"));
    }

    public UserAccount getUserAccount() {
        IJSONObject json = read(USER_ACCOUNT_KEY);
        return json == null ? null : new UserAccount(json.getString("username"));
    }

    public void deleteDeviceAccount() {
        secureKeyValueStore.removeValueForKey(DEVICE_ACCOUNT_KEY);
    }

    public void deleteUserAccount() {
        secureKeyValueStore.removeValueForKey(USER_ACCOUNT_KEY);
    }

    private IJSONObject read(String key) {
        // The store answers null for an absent key and the factory maps null to null, so one null
        // check covers both a missing key and bad JSON.
        return objectFactory.createJSONObjectFromString(secureKeyValueStore.readValueForKey(key));
    }
}
