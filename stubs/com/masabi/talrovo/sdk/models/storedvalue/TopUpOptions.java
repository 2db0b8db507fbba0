package com.masabi.talrovo.sdk.models.storedvalue;

/**
 * Stand-in for the TalroVo SDK: a top-up's options, left at their defaults.
 */
public class TopUpOptions {
}
