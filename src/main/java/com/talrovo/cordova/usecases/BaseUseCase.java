package com.talrovo.cordova.usecases;

/**
 * One action of the plugin, started by TalroVoSdkPlugin.
 */
public interface BaseUseCase {

    void execute();
}
