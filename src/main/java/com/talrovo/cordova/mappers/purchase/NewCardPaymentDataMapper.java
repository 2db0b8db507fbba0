/*
 * Builds the SDK's new-card payment data from a JSON object's card number, expiry month and year,
 * and security code.
 */
package com.talrovo.cordova.mappers.purchase;

import com.masabi.talrovo.sdk.models.purchase.NewCardPaymentData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the new card details of a top-up request.
 */
public final class NewCardPaymentDataMapper {

    public static NewCardPaymentData fromJson(JSONObject json) throws JSONException {
        // Each getter throws JSONException when its key is missing, so one absent field fails the
        // whole card.
        return new NewCardPaymentData(
            json.getString("cardNumber"),
            json.getInt("expiryMonth"),
            json.getInt("expiryYear"),
            json.getString("securityCode")
        );
    }
}
