/*
 * Drives the plugin end to end under Robolectric. Each test builds a real Cordova PluginManager
 * around a mocked web view, sends an action with a JSON argument string, and captures the
 * PluginResult sent back for that call's id. Answers are flattened to the status name plus the
 * message, with double quotes turned into single ones, so expected values can be written inline.
 * Every test gets a new plugin and SDK instance, so the balance starts at 0. The migration tests
 * first seed ANDROID_ID, the secure preferences and the ticket file.
 */
package com.talrovo.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

/**
 * Runs the plugin's actions through Cordova's PluginManager, as JavaScript's cordova.exec does.
 */
@RunWith(RobolectricTestRunner.class)
public class TalroVoSdkPluginTest {

    private static final String NEW_CARD =
        "'newCardPaymentData': {'cardNumber': '4111111111111111', 'expiryMonth': 12, 'expiryYear': 2030, 'securityCode': '123'}";
    private static final String SAVED_CARD = "'savedCardPaymentData': {'savedCardId': 'card-1', 'securityCode': '123'}";
    /**
     * The backslashes survive the quote swap in exec, so paymentData arrives as a JSON string
     * holding the object's text, not as a nested object.
     */
    private static final String GOOGLE_PAY = "'paymentData': '{\\'apiVersion\\': 2}'";
    /**
     * What Cordova sends for success() with no argument: the OK status and its default message OK,
     * quoted.
     */
    private static final String NO_DATA = "OK 'OK'";

    private Activity activity;
    private CordovaWebView webView;
    private PluginManager pluginManager;
    private SharedPreferences secureStore;
    /**
     * The file named ticket in the same files directory the plugin's file store reads.
     */
    private File ticketFile;
    private int callbackCount;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = mock(CordovaWebView.class);
        pluginManager = new PluginManager(webView, new CordovaInterfaceImpl(activity),
            List.of(new PluginEntry("TalroVoSdk", TalroVoSdkPlugin.class.getName(), false)));
        pluginManager.init();
        // Opens the same preferences file the plugin's secure store uses, so tests can seed and
        // inspect it directly.
        secureStore = activity.getSharedPreferences("secure_key_value_store", Context.MODE_PRIVATE);
        ticketFile = new File(activity.getFilesDir(), "ticket");
    }

    /** Calls the action with a request written with ' for ", and answers "STATUS message", with " as '. */
    private String exec(String action, String request) {
        // A unique id per call lets the verify below pick out only this call's result, though the
        // mock has seen earlier ones.
        String callbackId = "TalroVoSdk" + ++callbackCount;
        // Cordova parses this text as the JSON array of arguments; an empty request gives [],
        // which the migration actions ignore.
        pluginManager.exec("TalroVoSdk", action, callbackId, "[" + request.replace('\'', '"') + "]");
        ArgumentCaptor<PluginResult> result = ArgumentCaptor.forClass(PluginResult.class);
        // The answer can come from another thread, so the check waits up to five seconds for
        // sendPluginResult.
        verify(webView, timeout(5000)).sendPluginResult(result.capture(), eq(callbackId));
        PluginResult answer = result.getValue();
        // getStatus is the ordinal of the Status enum, so values() maps it back to a name. A
        // string message arrives JSON-quoted and is shown with single quotes.
        return PluginResult.Status.values()[answer.getStatus()] + " " + answer.getMessage().replace('"', '\'');
    }

    private static String topUp(String addFundsRequestId, long amount, String payment) {
        // Example: topUp("r-1", 500, SAVED_CARD) gives {'amount': 500, 'addFundsRequestId': 'r-1',
        // 'savedCardPaymentData': {...}} before the quote swap.
        return "{'amount': " + amount + ", 'addFundsRequestId': '" + addFundsRequestId + "', " + payment + "}";
    }

    @Test
    public void completeTopUpWithNewCard() {
        assertEquals("OK {'balance':500}", exec("completeTopUpWithNewCard", topUp("r-1", 500, NEW_CARD)));
    }

    @Test
    public void completeTopUpWithSavedCard() {
        assertEquals("OK {'balance':500}", exec("completeTopUpWithSavedCard", topUp("r-1", 500, SAVED_CARD)));
    }

    @Test
    public void completeTopUpWithGooglePay() {
        assertEquals("OK {'balance':500}", exec("completeTopUpWithGooglePay", topUp("r-1", 500, GOOGLE_PAY)));
    }

    @Test
    public void complete3DSTopUpWithNewCard() {
        assertEquals("OK {'balance':500}", exec("complete3DSTopUpWithNewCard", topUp("r-1", 500, NEW_CARD)));
    }

    @Test
    public void complete3DSTopUpWithSavedCard() {
        assertEquals("OK {'balance':500}", exec("complete3DSTopUpWithSavedCard", topUp("r-1", 500, SAVED_CARD)));
    }

    @Test
    public void topUpsAddUpAndTheSdkRefusalReachesJavaScript() {
        // The first top-up sets the balance to 500. Reusing r-1 through another action and card
        // type is refused with the SDK's own message and adds nothing. r-2 then gives 500 + 300 =
        // 800, so all actions share one balance.
        assertEquals("OK {'balance':500}", exec("completeTopUpWithNewCard", topUp("r-1", 500, NEW_CARD)));
        assertEquals("ERROR 'Add funds request already completed: r-1'",
            exec("complete3DSTopUpWithSavedCard", topUp("r-1", 300, SAVED_CARD)));
        assertEquals("OK {'balance':800}", exec("completeTopUpWithGooglePay", topUp("r-2", 300, GOOGLE_PAY)));
    }

    @Test
    public void unreadableRequestsAnswerErrorReadingJsonAndLeaveTheBalance() {
        // The first request lacks amount and the second card lacks securityCode. Both are answered
        // as unreadable JSON, and the later balance of 500 shows neither one added funds or used
        // up r-1.
        assertEquals("ERROR 'Error reading JSON'",
            exec("completeTopUpWithSavedCard", "{'addFundsRequestId': 'r-1', " + SAVED_CARD + "}"));
        assertEquals("ERROR 'Error reading JSON'", exec("complete3DSTopUpWithNewCard",
            topUp("r-1", 500, NEW_CARD.replace(", 'securityCode': '123'", ""))));
        assertEquals("OK {'balance':500}", exec("completeTopUpWithNewCard", topUp("r-1", 500, NEW_CARD)));
        // There is no such action: execute returns false, and Cordova answers INVALID_ACTION with
        // its default text.
        assertEquals("INVALID_ACTION 'Invalid action'", exec("completeTopUp", topUp("r-2", 500, NEW_CARD)));
    }

    /**
     * No ticket in the file has the id t-9, and activation_ledger matches no ticket at all, so the
     * tests can see which keys are read and which are cleared. The ticket array mixes two tickets
     * with ids, a bare number and an object without id.
     */
    private void seedNativeLayer() throws Exception {
        // Robolectric lets the test set ANDROID_ID, which appears as uniqueId in the answer.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        secureStore.edit()
            .putString("device_account", "{\"appId\": \"app-1\", \"password\": \"pw\"}")
            .putString("user_account", "{\"username\": \"ann\"}")
            .putString("auth_token", "{\"token\": \"tok\"}")
            .putString("activations_t-1", "{\"__array\": [{\"activatedAt\": \"a1\", \"expiresAt\": \"e1\"}]}")
            .putString("activations_t-9", "{\"__array\": [{\"activatedAt\": \"a9\", \"expiresAt\": \"e9\"}]}")
            .putString("activation_ledger", "{}")
            .commit();
        Files.writeString(ticketFile.toPath(), "{\"__array\": [{\"id\": \"t-1\"}, 7, {\"name\": \"b\"}, {\"id\": \"t-2\"}]}");
    }

    @Test
    public void getDataForMigration() throws Exception {
        seedNativeLayer();
        // Records are listed only for t-1 and t-2, the tickets with an id; t-2 has none stored and
        // gets []. t-9 is absent. tickets is the stored array unchanged, including 7 and the
        // object without id.
        assertEquals("OK {'uniqueId':'device-1','deviceAccount':{'appId':'app-1','password':'pw'},"
                + "'userAccount':{'username':'ann'},'authToken':'tok',"
                + "'activationRecords':{'t-2':[],'t-1':[{'activatedAt':'a1','expiresAt':'e1'}]},"
                + "'tickets':[{'id':'t-1'},7,{'name':'b'},{'id':'t-2'}]}",
            exec("getDataForMigration", ""));
    }

    @Test
    public void clearMigrationDataKeepsOnlyUnlistedTicketsRecords() throws Exception {
        seedNativeLayer();
        assertEquals(NO_DATA, exec("clearMigrationData", ""));
        // Every seeded key except activations_t-9 is gone, including activation_ledger and the
        // records of the listed ticket t-1.
        assertEquals(Set.of("activations_t-9"), secureStore.getAll().keySet());
        assertFalse(ticketFile.exists());
        // After clearing, getDataForMigration answers with no payload.
        assertEquals(NO_DATA, exec("getDataForMigration", ""));
    }

    @Test
    public void migrationDataNeedsACompleteDeviceAccountAndReadsTicketsLeniently() throws Exception {
        secureStore.edit().putString("device_account", "{\"appId\": \"app-1\"}").commit();
        // A device account without password gives no data at all, though the key exists.
        assertEquals(NO_DATA, exec("getDataForMigration", ""));
        secureStore.edit().putString("device_account", "{\"appId\": \"app-1\", \"password\": \"pw\"}").commit();
        // Only the device account is seeded and ANDROID_ID is not set, so uniqueId, userAccount
        // and authToken are left out, and the records and tickets are empty.
        String withoutTickets = "OK {'deviceAccount':{'appId':'app-1','password':'pw'},'activationRecords':{},'tickets':[]}";
        assertEquals(withoutTickets, exec("getDataForMigration", ""));
        Files.writeString(ticketFile.toPath(), "not json");
        // Ticket text that does not parse is treated like a missing file rather than failing the
        // call.
        assertEquals(withoutTickets, exec("getDataForMigration", ""));
    }
}
