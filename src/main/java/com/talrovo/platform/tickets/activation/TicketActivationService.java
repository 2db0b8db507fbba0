/*
 * Reads and deletes a ticket's activation records. The secure store keeps them under
 * "activations_" plus the ticket id, as an object whose __array member lists the records. Reading
 * never throws on bad data: a missing key, unparsable text, a missing array and entries that are
 * not objects each just leave out records, down to none. Deleting removes the whole key, so a
 * ticket's records go together.
 */
package com.talrovo.platform.tickets.activation;

import com.talrovo.platform.json.IJSONArray;
import com.talrovo.platform.json.IJSONObject;
import com.talrovo.platform.json.IObjectFactory;
import com.talrovo.platform.storage.ISecureKeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and deletes the activation records of tickets in the secure store.
 */
public class TicketActivationService {

    private final ISecureKeyValueStore secureKeyValueStore;
    private final IObjectFactory objectFactory;

    public TicketActivationService(ISecureKeyValueStore secureKeyValueStore, IObjectFactory objectFactory) {
        this.secureKeyValueStore = secureKeyValueStore;
        this.objectFactory = objectFactory;
    }

    /** The records stored as {"__array": [{"activatedAt", "expiresAt"}]}; empty when there are none. */
    public ActivationRecord[] getActivationRecords(String ticketId) {
        // Example: {"__array": [{"activatedAt": "a1", "expiresAt": "e1"}]} under activations_t-1
        // gives one record (a1, e1). Ticket t-2, which has no key in the test, gives an empty
        // array.
        IJSONObject json = objectFactory.createJSONObjectFromString(secureKeyValueStore.readValueForKey(key(ticketId)));
        IJSONArray array = json == null ? null : json.getJSONArray("__array");
        List<ActivationRecord> records = new ArrayList<>();
        // The null test sits in the loop condition, so a missing array runs no iterations instead
        // of failing on length().
        for (int i = 0; array != null && i < array.length(); ++i) {
            IJSONObject record = array.get(i);
            // get answers null for entries that are not objects, and these are skipped, so the
            // result can be shorter than the stored array.
            if (record != null) {
                records.add(new ActivationRecord(record.getString("activatedAt"), record.getString("expiresAt")));
            }
        }
        return records.toArray(new ActivationRecord[0]);
    }

    public void deleteAllActivationRecords(String ticketId) {
        secureKeyValueStore.removeValueForKey(key(ticketId));
    }

    private static String key(String ticketId) {
        // Reading and deleting share this key, e.g. t-1 maps to activations_t-1.
        return "activations_" + ticketId;
    }
}
