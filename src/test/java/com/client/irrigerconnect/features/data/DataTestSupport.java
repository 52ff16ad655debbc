package com.client.irrigerconnect.features.data;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.App;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logs the farm user in through the app's API and hosts a screen, for the data-area tests.
 */
public final class DataTestSupport {

    private DataTestSupport() {
    }

    /** The farm user, logged in with an account, as LoginActivity leaves it. */
    public static void login() {
        App.initAccount(App.getGlobalContext(), TestUsers.login(TestUsers.CLIENT, "cliente123"));
    }

    private static ActivityController<FragmentActivity> hosting;

    public static FragmentActivity host(Fragment fragment) {
        hosting = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = hosting.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** Ends the hosting activity, so its screens leave the event bus. */
    public static void close() {
        if (hosting != null) {
            hosting.pause().stop().destroy();
            hosting = null;
        }
    }

    /** Waits until the day's load closes its progress dialog. */
    public static void waitForLoad() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive from OkHttp threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }
}
