/*
 * Holds the activatedAt and expiresAt texts of one ticket activation as read from the store;
 * either is null if the stored entry lacked it.
 */
package com.talrovo.platform.tickets.activation;

/**
 * One activation of a ticket.
 */
public class ActivationRecord {

    private final String activatedAt;
    private final String expiresAt;

    public ActivationRecord(String activatedAt, String expiresAt) {
        this.activatedAt = activatedAt;
        this.expiresAt = expiresAt;
    }

    public String getActivatedAt() {
        return activatedAt;
    }

    public String getExpiresAt() {
        return expiresAt;
    }
}
