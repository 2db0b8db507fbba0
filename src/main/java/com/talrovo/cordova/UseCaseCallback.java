package com.talrovo.cordova;

/**
 * Receives the outcome of a call run by UseCaseExecutor.
 */
public interface UseCaseCallback<T> {

    void onSuccess(T result);

    void onError(Exception exception);
}
