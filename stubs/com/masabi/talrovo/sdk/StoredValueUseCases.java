package com.masabi.talrovo.sdk;

import com.masabi.talrovo.sdk.models.purchase.PaymentData;
import com.masabi.talrovo.sdk.models.storedvalue.TopUpOptions;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the TalroVo back end's stored-value account: one balance, kept in memory.
 */
public class StoredValueUseCases {

    private final Set<String> completedAddFundsRequestIds = new HashSet<>();
    private long balance;

    public synchronized long completeTopUp(String addFundsRequestId, PaymentData paymentData, long amount,
                                           TopUpOptions topUpOptions) {
        if (amount <= 0) {
            throw new IllegalArgumentException("Amount must be greater than 0: " + amount);
        }
        if (!completedAddFundsRequestIds.add(addFundsRequestId)) {
            throw new IllegalStateException("Add funds request already completed: " + addFundsRequestId);
        }
        balance += amount;
        return balance;
    }

    public long complete3DSTopUp(String addFundsRequestId, PaymentData paymentData, long amount,
                                 TopUpOptions topUpOptions) {
        return completeTopUp(addFundsRequestId, paymentData, amount, topUpOptions);
    }
}
