package com.masabi.talrovo.sdk.models.purchase;

/**
 * Stand-in for the TalroVo SDK: what a top-up is paid with.
 */
public abstract class PaymentData {
}
