/*
 * Holds everything read from the native layer for migration: the device's unique id, the device
 * and user accounts, the auth token, the activation records per key, and the tickets as raw JSON
 * text. The mapper reads it only through the getters. The constructor stores the map as given, so
 * the getter returns that same instance.
 */
package com.talrovo.migration;

import com.talrovo.platform.authentication.AuthToken;
import com.talrovo.platform.authentication.DeviceAccount;
import com.talrovo.platform.authentication.UserAccount;
import com.talrovo.platform.tickets.activation.ActivationRecord;

import java.util.HashMap;

/**
 * What NativeLayerMigrationHelper read from the native layer's stores; the user account and token may be null.
 */
public class NativeLayerMigrationData {

    private final String uniqueId;
    private final DeviceAccount deviceAccount;
    /**
     * Null is allowed; the mapper then writes no userAccount.
     */
    private final UserAccount userAccount;
    /**
     * The object itself may be null and its token may be null; in either case the mapper writes no
     * authToken.
     */
    private final AuthToken authToken;
    /**
     * In the test the keys are the ids of the stored tickets, and a ticket without records maps to
     * an empty array.
     */
    private final HashMap<String, ActivationRecord[]> activationRecords;
    /**
     * JSON array text, not a parsed value; the mapper parses it with new JSONArray, so it must
     * hold a valid array.
     */
    private final String tickets;

    public NativeLayerMigrationData(String uniqueId, DeviceAccount deviceAccount, UserAccount userAccount,
                                    AuthToken authToken, HashMap<String, ActivationRecord[]> activationRecords,
                                    String tickets) {
        this.uniqueId = uniqueId;
        this.deviceAccount = deviceAccount;
        this.userAccount = userAccount;
        this.authToken = authToken;
        this.activationRecords = activationRecords;
        this.tickets = tickets;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public DeviceAccount getDeviceAccount() {
        return deviceAccount;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public HashMap<String, ActivationRecord[]> getActivationRecords() {
        return activationRecords;
    }

    public String getTickets() {
        return tickets;
    }
}
