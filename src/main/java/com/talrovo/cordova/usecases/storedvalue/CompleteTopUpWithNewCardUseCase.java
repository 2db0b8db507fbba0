/*
 * Completes a stored-value top-up with freshly entered card details through the SDK's
 * completeTopUp. The request at args index 0 provides newCardPaymentData, which
 * NewCardPaymentDataMapper converts first, plus amount and addFundsRequestId. The assembled call
 * is handed to UseCaseExecutor, and CompleteTopUpUseCaseCallback answers on callbackContext. Parse
 * failures are answered with Constants.ERROR_READING_JSON.
 */
package com.talrovo.cordova.usecases.storedvalue;

import com.talrovo.cordova.UseCaseExecutor;
import com.talrovo.cordova.mappers.purchase.NewCardPaymentDataMapper;
import com.talrovo.cordova.usecases.BaseUseCase;
import com.talrovo.cordova.usecases.Constants;
import com.masabi.talrovo.sdk.AndroidTalroVoSdk;
import com.masabi.talrovo.sdk.models.purchase.NewCardPaymentData;
import com.masabi.talrovo.sdk.models.storedvalue.TopUpOptions;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteTopUpWithNewCardUseCase implements BaseUseCase {

    protected UseCaseExecutor useCaseExecutor;
    protected AndroidTalroVoSdk sdkInstance;
    protected CallbackContext callbackContext;
    /**
     * Raw Cordova arguments, left unparsed until execute runs.
     */
    private final JSONArray args;

    public CompleteTopUpWithNewCardUseCase(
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
            // getJSONObject throws if newCardPaymentData is absent or not an object, so the mapper
            // always receives a JSON object.
            NewCardPaymentData newCardPaymentData = NewCardPaymentDataMapper.fromJson(
                request.getJSONObject("newCardPaymentData")
            );
            // Coerced by getLong, so "500" becomes 500 and 500.5 is truncated to 500.
            long amount = request.getLong("amount");
            String addFundsRequestId = request.getString("addFundsRequestId");
            TopUpOptions topUpOptions = new TopUpOptions();
            useCaseExecutor.execute(
                () -> sdkInstance.getStoredValueUseCases()
                    .completeTopUp(addFundsRequestId, newCardPaymentData, amount, topUpOptions),
                new CompleteTopUpUseCaseCallback(callbackContext)
            );
        } catch (JSONException e) {
            // Only JSON reading errors are caught here, and the executor is never reached on this
            // path.
            callbackContext.error(Constants.ERROR_READING_JSON);
        }
    }
}
