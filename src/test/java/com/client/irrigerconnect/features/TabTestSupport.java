package com.client.irrigerconnect.features;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.client.irrigerconnect.TestUsers;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Logs a user in and hosts a home tab in a plain activity.
 */
public final class TabTestSupport {

    public static final String CLIENT = TestUsers.CLIENT;

    private TabTestSupport() {
    }

    public static void login(String email) {
        TestUsers.login(email, email.equals(CLIENT) ? "cliente123" : "semente123");
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive on OkHttp threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }
}
