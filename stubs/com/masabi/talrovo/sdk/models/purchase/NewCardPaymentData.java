package com.masabi.talrovo.sdk.models.purchase;

/**
 * Stand-in for the TalroVo SDK: payment with new card details.
 */
public class NewCardPaymentData extends PaymentData {

    public NewCardPaymentData(String cardNumber, int expiryMonth, int expiryYear, String securityCode) {
    }
}
