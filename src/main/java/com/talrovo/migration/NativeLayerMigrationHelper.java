package com.talrovo.migration;

import com.talrovo.platform.authentication.AccountStore;
import com.talrovo.platform.authentication.AuthToken;
import com.talrovo.platform.authentication.AuthenticationTokenService;
import com.talrovo.platform.authentication.DeviceAccount;
import com.talrovo.platform.authentication.UserAccount;
import com.talrovo.platform.json.IJSONArray;
import com.talrovo.platform.json.IJSONObject;
import com.talrovo.platform.json.IObjectFactory;
import com.talrovo.platform.storage.ISecureKeyValueStore;
import com.talrovo.platform.system.ISystemServices;
import com.talrovo.platform.tickets.activation.ActivationRecord;
import com.talrovo.platform.tickets.activation.TicketActivationService;

import java.util.HashMap;
import java.util.Vector;

/**
 * This helper class is used to gather the data required for migration of the native layer.
 * The data will be migrated from two different storages (secure storage and file based secure key value storage).
 */
public class NativeLayerMigrationHelper {

    /**
     * This is the key of the ticket list in the file-based store. getDataForMigration and
     * clearMigrationData both use it, so they always act on the same list.
     */
    private static String TICKETS_FILE_NAME = "ticket";

    private ISystemServices systemServices;
    private IObjectFactory objectFactory;
    private ISecureKeyValueStore fileBasedSecureKeyValueStorage;
    private ISecureKeyValueStore secureKeyValueStore;
    private AuthenticationTokenService authenticationTokenService;
    private AccountStore accountStore;
    private TicketActivationService ticketActivationService;

    public NativeLayerMigrationHelper(ISystemServices systemServices,
                                      ISecureKeyValueStore secureKeyValueStore,
                                      ISecureKeyValueStore fileBasedSecureKeyValueStorage,
                                      IObjectFactory objectFactory) {

        this.systemServices = systemServices;
        this.objectFactory = objectFactory;
        this.fileBasedSecureKeyValueStorage = fileBasedSecureKeyValueStorage;
        this.secureKeyValueStore = secureKeyValueStore;
        // The account, token and activation services all read the secure store. Only the ticket
        // list comes from the file-based store.
        this.authenticationTokenService = new AuthenticationTokenService(
                this.objectFactory, secureKeyValueStore);
        this.accountStore = new AccountStore(secureKeyValueStore, this.objectFactory);
        this.ticketActivationService =  new TicketActivationService(
                secureKeyValueStore, this.objectFactory);
    }

    /**
     * {@link NativeLayerMigrationData} is used to store the data read from different storages which will be migrated
     * to the native layer
     *
     * @return The entire data required for native layer migration
     */
    public NativeLayerMigrationData getDataForMigration() {

        String uniqueId = systemServices.getUniqueId();

        DeviceAccount deviceAccount = accountStore.getDeviceAccount();
        // Without a complete device account there is nothing to migrate, so callers get null
        // rather than partial data.
        if (deviceAccount == null || deviceAccount.getAppId() == null || deviceAccount.getPassword() == null) {
            return null;
        }

        UserAccount userAccount = accountStore.getUserAccount();

        AuthToken authToken = authenticationTokenService.getAuthToken();
        // A stored token object that holds no token value is reported as no token.
        authToken = authToken.getToken() != null ?  authToken : null;

        IJSONArray storedTicketsJSONArray = loadStoredData(TICKETS_FILE_NAME);
        // Activation records are gathered only for ids found in the stored ticket list. Records
        // for tickets missing from that list are not migrated.
        String[] ticketIds = getTicketIds(storedTicketsJSONArray);

        HashMap<String, ActivationRecord[]> activationRecordsMap = new HashMap<String, ActivationRecord[]>();
        for (int i = 0; i < ticketIds.length; ++i) {
            ActivationRecord[] activationRecords = ticketActivationService.getActivationRecords(ticketIds[i]);
            // A duplicate id only replaces its entry with the same lookup result.
            activationRecordsMap.put(ticketIds[i], activationRecords);
        }

        return new NativeLayerMigrationData(uniqueId, deviceAccount, userAccount, authToken,
                activationRecordsMap, storedTicketsJSONArray.getJSONString());
    }

    /**
     * Returns the array held under "__array" in the object stored at key. An unparseable value or
     * a missing "__array" gives an empty array, never null. Callers can therefore iterate and
     * serialise the result without checks.
     */
    public IJSONArray loadStoredData(String key) {
        String storedTicketsJSON = fileBasedSecureKeyValueStorage.readValueForKey(key);

        IJSONObject objectWithArray = objectFactory.createJSONObjectFromString(storedTicketsJSON);
        if (objectWithArray == null) {
            return objectFactory.createJSONArray();
        }

        IJSONArray ticketsJsonArray = objectWithArray.getJSONArray("__array");
        if (ticketsJsonArray == null) {
            return objectFactory.createJSONArray();
        }

        return ticketsJsonArray;
    }

    /*
     * The function will delete the migrated data from all types of storages.
     */
    public void clearMigrationData() {
        // Clear all the AccountStore data
        accountStore.deleteDeviceAccount();
        accountStore.deleteUserAccount();

        // Clear all the AuthenticationTokenService data
        authenticationTokenService.deleteAuthToken();

        // Clear all the TicketActivationService data
        IJSONArray storedTickets = loadStoredData(TICKETS_FILE_NAME);
        String[] ticketIds = getTicketIds(storedTickets);
        for (int i = 0; i < ticketIds.length; ++i) {
            ticketActivationService.deleteAllActivationRecords(ticketIds[i]);
        }

        fileBasedSecureKeyValueStorage.removeValueForKey(TICKETS_FILE_NAME);
        secureKeyValueStore.removeValueForKey("activation_ledger");
    }

    /**
     * This function parses the stored tickets array to fetch the ticket ids from it.
     * Entries that are not objects or have no "id" are skipped.
     *
     * @param storedTickets Stored tickets to be parsed.
     * @return Ticket ids present in the IJSONArray
     */
    private String[] getTicketIds(IJSONArray storedTickets) {
        Vector<String> ticketIdsVector = new Vector<String>();
        // For [{"id":"a"}, 7, {"name":"b"}] the result is ["a"]. The order of the stored array is
        // kept.
        for (int i = 0, len = storedTickets.length(); i < len; ++i) {
            IJSONObject ticketObject = storedTickets.get(i);
            if (ticketObject == null) {
                continue;
            }
            String ticketId = ticketObject.getString("id");
            if (ticketId == null) {
                continue;
            }
            ticketIdsVector.add(ticketId);
        }

        String[] ticketIds = new String[ticketIdsVector.size()];
        for (int i = 0; i < ticketIdsVector.size(); ++i) {
            ticketIds[i] = ticketIdsVector.get(i);
        }

        return ticketIds;
    }

}
