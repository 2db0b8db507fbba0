/*
 * Cordova's entry point for this plugin's actions. pluginInitialize builds one executor on
 * Cordova's thread pool, one SDK instance and one migration helper. execute maps each action name
 * sent from JavaScript onto them. Each of the five top-up actions gets a fresh use case that
 * shares the executor and the SDK, so every top-up of one plugin instance reaches the same SDK.
 * The two migration actions call the helper directly inside execute.
 */
package com.talrovo.cordova;

import android.content.Context;

import com.masabi.talrovo.sdk.AndroidTalroVoSdk;
import com.talrovo.cordova.mappers.migration.NativeLayerMigrationDataMapper;
import com.talrovo.cordova.usecases.BaseUseCase;
import com.talrovo.cordova.usecases.Constants;
import com.talrovo.cordova.usecases.storedvalue.Complete3DSTopUpWithNewCardUseCase;
import com.talrovo.cordova.usecases.storedvalue.Complete3DSTopUpWithSavedCardUseCase;
import com.talrovo.cordova.usecases.storedvalue.CompleteTopUpWithGooglePayUseCase;
import com.talrovo.cordova.usecases.storedvalue.CompleteTopUpWithNewCardUseCase;
import com.talrovo.cordova.usecases.storedvalue.CompleteTopUpWithSavedCardUseCase;
import com.talrovo.migration.NativeLayerMigrationData;
import com.talrovo.migration.NativeLayerMigrationHelper;
import com.talrovo.platform.json.ObjectFactory;
import com.talrovo.platform.storage.FileBasedKeyValueStore;
import com.talrovo.platform.storage.SharedPreferencesKeyValueStore;
import com.talrovo.platform.system.AndroidSystemServices;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The plugin that Cordova creates for the feature TalroVoSdk: it starts one use case per action.
 */
public class TalroVoSdkPlugin extends CordovaPlugin {

    protected UseCaseExecutor useCaseExecutor;
    protected AndroidTalroVoSdk sdkInstance;
    protected NativeLayerMigrationHelper nativeLayerMigrationHelper;

    /**
     * Cordova calls this once before the first execute, so every field is set by the time an
     * action arrives.
     */
    @Override
    protected void pluginInitialize() {
        Context context = cordova.getContext();
        useCaseExecutor = new UseCaseExecutor(cordova.getThreadPool());
        sdkInstance = new AndroidTalroVoSdk();
        // The secure store is the private preferences file named here, which the test opens by the
        // same name; the file store uses the app's files directory.
        nativeLayerMigrationHelper = new NativeLayerMigrationHelper(
            new AndroidSystemServices(context),
            new SharedPreferencesKeyValueStore(context, "secure_key_value_store"),
            new FileBasedKeyValueStore(context.getFilesDir()),
            new ObjectFactory()
        );
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        BaseUseCase useCase;
        // A top-up case only picks its use case and breaks to the shared execute call below; the
        // migration cases answer through callbackContext themselves and return.
        switch (action) {
            case "completeTopUpWithNewCard":
                useCase = new CompleteTopUpWithNewCardUseCase(useCaseExecutor, sdkInstance, callbackContext, args);
                break;
            case "completeTopUpWithSavedCard":
                useCase = new CompleteTopUpWithSavedCardUseCase(useCaseExecutor, sdkInstance, callbackContext, args);
                break;
            case "completeTopUpWithGooglePay":
                useCase = new CompleteTopUpWithGooglePayUseCase(useCaseExecutor, sdkInstance, callbackContext, args);
                break;
            case "complete3DSTopUpWithNewCard":
                useCase = new Complete3DSTopUpWithNewCardUseCase(useCaseExecutor, sdkInstance, callbackContext, args);
                break;
            case "complete3DSTopUpWithSavedCard":
                useCase = new Complete3DSTopUpWithSavedCardUseCase(useCaseExecutor, sdkInstance, callbackContext, args);
                break;
            case "getDataForMigration":
                getDataForMigration(callbackContext);
                return true;
            case "clearMigrationData":
                nativeLayerMigrationHelper.clearMigrationData();
                callbackContext.success();
                return true;
            default:
                // Cordova answers a false return with its invalid action status.
                return false;
        }
        // Returning true only tells Cordova the action exists; the answer travels through
        // callbackContext.
        useCase.execute();
        return true;
    }

    private void getDataForMigration(CallbackContext callbackContext) {
        NativeLayerMigrationData data = nativeLayerMigrationHelper.getDataForMigration();
        // Null means nothing to migrate; a bare success reaches the test as status OK with the
        // default message OK.
        if (data == null) {
            callbackContext.success();
            return;
        }
        try {
            callbackContext.success(NativeLayerMigrationDataMapper.toJson(data));
        } catch (JSONException e) {
            callbackContext.error(Constants.ERROR_READING_JSON);
        }
    }
}
