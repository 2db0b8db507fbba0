package com.talrovo.cordova;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs use case calls off the calling thread and hands their outcome to a callback.
 */
public class UseCaseExecutor {

    private final Executor executor;

    public UseCaseExecutor(Executor executor) {
        this.executor = executor;
    }

    public <T> void execute(Callable<T> useCase, UseCaseCallback<T> callback) {
        executor.execute(() -> {
            T result;
            try {
                result = useCase.call();
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(result);
        });
    }
}
