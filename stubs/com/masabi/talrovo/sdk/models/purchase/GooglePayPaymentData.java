package com.masabi.talrovo.sdk.models.purchase;

/**
 * Stand-in for the TalroVo SDK: payment with Google Pay's payment data.
 */
public class GooglePayPaymentData extends PaymentData {

    public static GooglePayPaymentData fromPaymentData(String paymentData) {
        return new GooglePayPaymentData();
    }
}
