/*
 * Builds the SDK's saved-card payment data from a JSON object's savedCardId and securityCode.
 */
package com.talrovo.cordova.mappers.purchase;

import com.masabi.talrovo.sdk.internal.models.purchase.SavedCardPaymentData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the saved card of a top-up request.
 */
public final class SavedCardPaymentDataMapper {

    public static SavedCardPaymentData fromJson(JSONObject json) throws JSONException {
        // Both keys are required: getString throws JSONException if either is missing.
        return new SavedCardPaymentData(json.getString("savedCardId"), json.getString("securityCode"));
    }
}
