/*
 * Completes a stored-value top-up through the SDK's complete3DSTopUp, paying with new card details
 * sent from JavaScript through Cordova. execute takes the card data, amount and addFundsRequestId
 * from the first argument and turns the card JSON into NewCardPaymentData with
 * NewCardPaymentDataMapper. It then passes the SDK call to UseCaseExecutor with a
 * Complete3DSTopUpUseCaseCallback bound to the same CallbackContext. A malformed request is
 * answered with Constants.ERROR_READING_JSON instead.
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

public class Complete3DSTopUpWithNewCardUseCase implements BaseUseCase {

    protected UseCaseExecutor useCaseExecutor;
    protected AndroidTalroVoSdk sdkInstance;
    protected CallbackContext callbackContext;
    /**
     * Kept unparsed, so JSON errors surface only when execute runs, not at construction.
     */
    private final JSONArray args;

    public Complete3DSTopUpWithNewCardUseCase(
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
            JSONObject newCardPaymentDataJson = request.getJSONObject("newCardPaymentData");
            // getLong coerces numeric strings and truncates decimals, so "250" and 250.9 both give
            // 250; no range check is made here.
            long amount = request.getLong("amount");
            String addFundsRequestId = request.getString("addFundsRequestId");
            TopUpOptions topUpOptions = new TopUpOptions();
            NewCardPaymentData newCardPaymentData = NewCardPaymentDataMapper.fromJson(newCardPaymentDataJson);
            // Reached only after every field has parsed, so the SDK never sees a partial request.
            useCaseExecutor.execute(
                () -> sdkInstance.getStoredValueUseCases()
                    .complete3DSTopUp(addFundsRequestId, newCardPaymentData, amount, topUpOptions),
                new Complete3DSTopUpUseCaseCallback(callbackContext)
            );
        } catch (JSONException e) {
            callbackContext.error(Constants.ERROR_READING_JSON);
        }
    }
}
