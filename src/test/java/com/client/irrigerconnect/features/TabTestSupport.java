package com.client.irrigerconnect.features;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestApp;
import com.client.irrigerconnect.features.home.BaseHomeActivity;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the logged-in user's home on a tab picked from its drawer, as a user would, or hosts a
 * screen in a plain activity.
 */
public final class TabTestSupport {

    private static ActivityController<? extends BaseHomeActivity> opened;

    private TabTestSupport() {
    }

    public static <T extends BaseHomeActivity> T open(Class<T> home, int drawerItemId) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(home).setup();
        opened = controller;
        T activity = controller.get();
        waitFor(() -> tab(activity) != null);
        NavigationView drawer = activity.findViewById(home == ClientActivity.class ? R.id.nav_view_client : R.id.nav_view_corporation);
        drawer.getMenu().performIdentifierAction(drawerItemId, 0);
        TestApp.settle();
        return activity;
    }

    /** Closes the home opened last, if any (TestApp does after each test). */
    public static void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    public static Fragment tab(BaseHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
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

    /**
     * Runs the main looper until the condition holds (server answers arrive on OkHttp threads), for
     * up to about ten seconds, as Await.until.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }
}
