package com.masabi.talrovo.sdk.internal.models.purchase;

import com.masabi.talrovo.sdk.models.purchase.PaymentData;

/**
 * Stand-in for the TalroVo SDK: payment with a saved card.
 */
public class SavedCardPaymentData extends PaymentData {

    public SavedCardPaymentData(String savedCardId, String securityCode) {
    }
}
