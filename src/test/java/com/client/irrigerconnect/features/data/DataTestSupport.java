package com.client.irrigerconnect.features.data;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;

import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.Store;

/**
 * Logs the farm user in through the app's API for the data-area tests.
 */
public final class DataTestSupport {

    private DataTestSupport() {
    }

    /** The farm user, logged in with an account, as LoginActivity leaves it. */
    public static void login() {
        App.initAccount(App.getGlobalContext(), TestUsers.login(TestUsers.CLIENT, "cliente123"));
    }

    /** Waits until the day's load closes its progress dialog. */
    public static void waitForLoad() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A list the server holds for a field of farm 1, e.g. its "soilMoistures". */
    public static JsonArray onServer(int fieldId, String list) {
        JsonObject farm = Store.find(StandInServer.shared().store().list("farms"), "farmId", 1);
        return Store.find(farm.getAsJsonArray("fields"), "fieldId", fieldId).getAsJsonArray(list);
    }
}
