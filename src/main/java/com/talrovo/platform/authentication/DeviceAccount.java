package com.talrovo.platform.authentication;

/**
 * The account that the native layer registered for this device.
 */
public class DeviceAccount {

    private final String appId;
    private final String password;

    public DeviceAccount(String appId, String password) {
        this.appId = appId;
        this.password = password;
    }

    public String getAppId() {
        return appId;
    }

    public String getPassword() {
        return password;
    }
}
