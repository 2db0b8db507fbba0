package com.masabi.talrovo.sdk;

/**
 * Stand-in for the TalroVo SDK, which can't be had here: it holds one StoredValueUseCases.
 */
public class AndroidTalroVoSdk {

    private final StoredValueUseCases storedValueUseCases = new StoredValueUseCases();

    public StoredValueUseCases getStoredValueUseCases() {
        return storedValueUseCases;
    }
}
