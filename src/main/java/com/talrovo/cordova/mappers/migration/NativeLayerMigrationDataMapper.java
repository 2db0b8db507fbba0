/*
 * Turns migration data into the single JSONObject sent to JavaScript. Activation records are
 * regrouped into an object keyed as in the data's map, with an array of activatedAt/expiresAt
 * pairs for each key. The device account becomes a nested object, and the tickets text is parsed
 * back into an array. Any JSONException, including tickets text that is not a JSON array, passes
 * to the caller.
 */
package com.talrovo.cordova.mappers.migration;

import com.talrovo.migration.NativeLayerMigrationData;
import com.talrovo.platform.authentication.AuthToken;
import com.talrovo.platform.authentication.UserAccount;
import com.talrovo.platform.tickets.activation.ActivationRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Writes the native layer's migration data as the JSON that JavaScript receives.
 */
public final class NativeLayerMigrationDataMapper {

    public static JSONObject toJson(NativeLayerMigrationData data) throws JSONException {
        JSONObject activationRecords = new JSONObject();
        // Keys are written in the HashMap's iteration order, which is why the test expects t-2
        // before t-1.
        for (Map.Entry<String, ActivationRecord[]> entry : data.getActivationRecords().entrySet()) {
            JSONArray records = new JSONArray();
            for (ActivationRecord record : entry.getValue()) {
                records.put(new JSONObject()
                    .put("activatedAt", record.getActivatedAt())
                    .put("expiresAt", record.getExpiresAt()));
            }
            // A key whose array of records is empty is still written, with [] as its value.
            activationRecords.put(entry.getKey(), records);
        }
        // In org.json, put with a null value removes the key, so a null uniqueId is left out too.
        // getDeviceAccount must not be null, or the call below throws.
        UserAccount userAccount = data.getUserAccount();
        AuthToken authToken = data.getAuthToken();
        // putOpt leaves out the user account and token when they are null.
        return new JSONObject()
            .put("uniqueId", data.getUniqueId())
            .put("deviceAccount", new JSONObject()
                .put("appId", data.getDeviceAccount().getAppId())
                .put("password", data.getDeviceAccount().getPassword()))
            .putOpt("userAccount", userAccount == null ? null : new JSONObject().put("username", userAccount.getUsername()))
            .putOpt("authToken", authToken == null ? null : authToken.getToken())
            .put("activationRecords", activationRecords)
            .put("tickets", new JSONArray(data.getTickets()));
    }
}
