package com.talrovo.platform.storage;

/**
 * A store of string values by key; reading an absent key answers null.
 */
public interface ISecureKeyValueStore {

    String readValueForKey(String key);

    void removeValueForKey(String key);
}
