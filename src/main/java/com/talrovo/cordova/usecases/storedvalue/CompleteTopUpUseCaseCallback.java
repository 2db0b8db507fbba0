/*
 * Turns the outcome of one top-up into one Cordova answer. UseCaseExecutor calls onSuccess with
 * the new balance or onError with the thrown exception, never both.
 */
package com.talrovo.cordova.usecases.storedvalue;

import com.talrovo.cordova.UseCaseCallback;
import com.talrovo.cordova.usecases.Constants;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a completed top-up with {"balance": N}, and a failed one with the exception's message.
 */
public class CompleteTopUpUseCaseCallback implements UseCaseCallback<Long> {

    protected final CallbackContext callbackContext;

    public CompleteTopUpUseCaseCallback(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    @Override
    public void onSuccess(Long balance) {
        try {
            // Example: a balance of 500 is answered as {"balance":500}.
            callbackContext.success(new JSONObject().put("balance", balance));
        } catch (JSONException e) {
            callbackContext.error(Constants.ERROR_READING_JSON);
        }
    }

    @Override
    public void onError(Exception exception) {
        // The exception's own text is sent, such as the test's "Add funds request already
        // completed: r-1".
        callbackContext.error(exception.getMessage());
    }
}
