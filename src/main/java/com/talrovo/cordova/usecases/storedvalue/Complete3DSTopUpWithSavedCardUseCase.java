/*
 * Completes a stored-value top-up through the SDK's complete3DSTopUp, paying with a card the user
 * has already saved. The request object at args index 0 supplies savedCardPaymentData, amount and
 * addFundsRequestId. SavedCardPaymentDataMapper builds the payment object before anything is sent.
 * The SDK call then runs through UseCaseExecutor, and Complete3DSTopUpUseCaseCallback reports its
 * outcome on callbackContext.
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

public class Complete3DSTopUpWithSavedCardUseCase implements BaseUseCase {

    protected UseCaseExecutor useCaseExecutor;
    protected AndroidTalroVoSdk sdkInstance;
    protected CallbackContext callbackContext;
    private final JSONArray args;

    public Complete3DSTopUpWithSavedCardUseCase(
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
            // Only the first element is read: extra elements are ignored, and a missing or
            // non-object element throws JSONException into the catch below.
            JSONObject request = args.getJSONObject(0);
            JSONObject savedCardPaymentDataJson = request.getJSONObject("savedCardPaymentData");
            long amount = request.getLong("amount");
            String addFundsRequestId = request.getString("addFundsRequestId");
            // Built with defaults on every call, because the request carries no options.
            TopUpOptions topUpOptions = new TopUpOptions();
            SavedCardPaymentData savedCardPaymentData = SavedCardPaymentDataMapper.fromJson(savedCardPaymentDataJson);
            useCaseExecutor.execute(
                () -> sdkInstance.getStoredValueUseCases()
                    .complete3DSTopUp(addFundsRequestId, savedCardPaymentData, amount, topUpOptions),
                new Complete3DSTopUpUseCaseCallback(callbackContext)
            );
        } catch (JSONException e) {
            // A missing or mistyped top-level field ends here before the executor is reached, so
            // no SDK call is made.
            callbackContext.error(Constants.ERROR_READING_JSON);
        }
    }
}
