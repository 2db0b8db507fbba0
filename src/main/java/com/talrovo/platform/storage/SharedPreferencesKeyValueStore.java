/*
 * Keeps string values in a named SharedPreferences file opened in private mode; reads default to
 * null.
 */
package com.talrovo.platform.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The secure store: a private preferences file.
 */
public class SharedPreferencesKeyValueStore implements ISecureKeyValueStore {

    private final SharedPreferences preferences;

    public SharedPreferencesKeyValueStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String readValueForKey(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void removeValueForKey(String key) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after already misses the key.
        preferences.edit().remove(key).apply();
    }
}
