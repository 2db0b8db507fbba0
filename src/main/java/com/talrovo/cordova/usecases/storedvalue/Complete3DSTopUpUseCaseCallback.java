package com.talrovo.cordova.usecases.storedvalue;

import org.apache.cordova.CallbackContext;

/**
 * Answers a 3DS top-up exactly as a top-up without 3DS is answered.
 */
public class Complete3DSTopUpUseCaseCallback extends CompleteTopUpUseCaseCallback {

    public Complete3DSTopUpUseCaseCallback(CallbackContext callbackContext) {
        super(callbackContext);
    }
}
