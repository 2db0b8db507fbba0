/*
 * Completes a stored-value top-up with Google Pay through the SDK's completeTopUp. execute reads
 * the first argument as a request object and builds GooglePayPaymentData from its paymentData
 * string. It then reads amount and addFundsRequestId and submits the SDK call through
 * UseCaseExecutor. CompleteTopUpUseCaseCallback relays the outcome to callbackContext, and
 * malformed input gets Constants.ERROR_READING_JSON.
 */
package com.talrovo.cordova.usecases.storedvalue;

import com.talrovo.cordova.UseCaseExecutor;
import com.talrovo.cordova.usecases.BaseUseCase;
import com.talrovo.cordova.usecases.Constants;
import com.masabi.talrovo.sdk.AndroidTalroVoSdk;
import com.masabi.talrovo.sdk.models.purchase.GooglePayPaymentData;
import com.masabi.talrovo.sdk.models.storedvalue.TopUpOptions;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteTopUpWithGooglePayUseCase implements BaseUseCase {

    protected UseCaseExecutor useCaseExecutor;
    protected AndroidTalroVoSdk sdkInstance;
    protected CallbackContext callbackContext;
    private final JSONArray args;

    public CompleteTopUpWithGooglePayUseCase(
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
            // paymentData is read as a string and handed whole to
            // GooglePayPaymentData.fromPaymentData; it is parsed first, before amount and
            // addFundsRequestId.
            GooglePayPaymentData googlePayPaymentData = GooglePayPaymentData.fromPaymentData(
                request.getString("paymentData")
            );
            long amount = request.getLong("amount");
            String addFundsRequestId = request.getString("addFundsRequestId");
            // Default options on every call; nothing in the request sets them.
            TopUpOptions topUpOptions = new TopUpOptions();
            // Unlike the 3DS use cases, this calls completeTopUp and reports through
            // CompleteTopUpUseCaseCallback.
            useCaseExecutor.execute(
                () -> sdkInstance.getStoredValueUseCases()
                    .completeTopUp(addFundsRequestId, googlePayPaymentData, amount, topUpOptions),
                new CompleteTopUpUseCaseCallback(callbackContext)
            );
        } catch (JSONException e) {
            // Raised before the executor runs, so a malformed request never reaches the SDK.
            callbackContext.error(Constants.ERROR_READING_JSON);
        }
    }
}
