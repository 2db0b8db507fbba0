package com.talrovo.cordova.usecases;

/**
 * Error messages that the use cases send back to JavaScript.
 */
public final class Constants {

    public static final String ERROR_READING_JSON = "Error reading JSON";
}
