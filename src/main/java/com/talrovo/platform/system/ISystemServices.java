package com.talrovo.platform.system;

/**
 * What the device tells about itself.
 */
public interface ISystemServices {

    String getUniqueId();
}
