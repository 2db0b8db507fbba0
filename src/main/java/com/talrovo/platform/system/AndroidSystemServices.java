/*
 * Uses the device's ANDROID_ID setting as its unique id.
 */
package com.talrovo.platform.system;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's Android ID as its unique id.
 */
public class AndroidSystemServices implements ISystemServices {

    private final Context context;

    public AndroidSystemServices(Context context) {
        this.context = context;
    }

    @Override
    public String getUniqueId() {
        // When the setting is unset this is null, and the mapper omits uniqueId, as in the test
        // that does not seed the id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
