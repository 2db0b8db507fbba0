/*
 * Completes a stored-value top-up using a previously saved card through the SDK's completeTopUp.
 * execute parses the first Cordova argument: savedCardPaymentData goes through
 * SavedCardPaymentDataMapper, then amount and addFundsRequestId are read. Only after all of these
 * succeed is the SDK call passed to UseCaseExecutor. CompleteTopUpUseCaseCallback then forwards
 * the result to callbackContext.
 */
package com.talrovo.cordova.usecases.storedvalue;

import com.talrovo.cordova.UseCaseExecutor;
import com.talrovo.cordova.mappers.purchase.SavedCardPaymentDataMapper;
import com.talrovo.cordova.usecases.BaseUseCase;
import com.talrovo.cordova.usecases.Constants;
import com.masabi.talrovo.sdk.AndroidTalroVoSdk;
import com.masabi.talrovo.sdk.internal.models.purchase.SavedCardPaymentData;
import com.masabi.talrovo.sdk.models.storedvalue.TopUpOptions;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteTopUpWithSavedCardUseCase implements BaseUseCase {

    protected UseCaseExecutor useCaseExecutor;
    protected AndroidTalroVoSdk sdkInstance;
    protected CallbackContext callbackContext;
    /**
     * Raw arguments from the Cordova call, read only inside execute.
     */
    private final JSONArray args;

    public CompleteTopUpWithSavedCardUseCase(
        UseCaseExecutor useCaseExecutor,
        AndroidTalroVoSdk sdkInstance,
        CallbackContext callbackContext,
        JSONArray args
    ) {
        this.useCaseExecutor = useCaseExecutor;
        this.sdkInstance = sdkInstance;
        this.callbackContext = callbackContext;
        this.args = args;
    }

    @Override
    public void execute() {
        try {
            JSONObject request = args.getJSONObject(0);
            SavedCardPaymentData savedCardPaymentData = SavedCardPaymentDataMapper.fromJson(
                request.getJSONObject("savedCardPaymentData")
            );
            // amount is read as a long; getLong coerces numeric strings, and no sign or range
            // check happens here.
            long amount = request.getLong("amount");
            String addFundsRequestId = request.getString("addFundsRequestId");
            // A fresh default instance, because the request cannot set options.
            TopUpOptions topUpOptions = new TopUpOptions();
            useCaseExecutor.execute(
                () -> sdkInstance.getStoredValueUseCases()
                    .completeTopUp(addFundsRequestId, savedCardPaymentData, amount, topUpOptions),
                new CompleteTopUpUseCaseCallback(callbackContext)
            );
        } catch (JSONException e) {
            // Reported before the executor is called, so no SDK call follows a malformed request.
            callbackContext.error(Constants.ERROR_READING_JSON);
        }
    }
}
