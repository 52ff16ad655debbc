/*
 * Tests for SettingsActivity. A header in its list opens a preference screen in fl_pref_screen.
 * The region screen's measurement system is stored on the local user and on the server, and the
 * data view screen sets the decision view type. Each test starts with a fresh server, a client
 * login and a new activity.
 */
package com.client.irrigerconnect.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.model.dao.UserDAO;

import io.realm.Realm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.os.Looper;
import android.widget.TextView;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;

    @BeforeClass
    public static void server() {
        // Only creates the shared server; the reset happens before each test.
        StandInServer.shared();
    }

    @Before
    public void setUp() {
        StandInServer.shared().reset();
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Lays out the header list so the view holder exists, clicks the header and runs the main
     * looper so the fragment transaction commits. It then returns the fragment in fl_pref_screen;
     * the cast fails if something else is there.
     */
    private PreferenceFragmentCompat open(int header) {
        RecyclerView headers = activity.findViewById(R.id.rv_settings_headers);
        headers.measure(0, 0);
        headers.layout(0, 0, 1000, 1000);
        headers.findViewHolderForAdapterPosition(header).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fl_pref_screen);
    }

    @Test
    public void regionFormatGoesToTheServerAndTheStoredUser() {
        PreferenceFragmentCompat region = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_pref_screen).getVisibility());
        assertEquals("Região", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        ListPreference measurement = region.findPreference(activity.getString(R.string.pref_key_measurement_system));
        // callChangeListener runs the listener as a user choice of "2" would, but it does not set
        // the value itself. The wait below shows the value is set later by the screen's own
        // handling.
        measurement.callChangeListener("2");

        Await.until(() -> "2".equals(measurement.getValue()));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(2, UserDAO.getUserFromRealm(realm).getMeasurementConfiguration());
        }
        // User 101 is the client's record in the server store.
        assertEquals(2, StandInServer.shared().store().find("users", "user.userId", 101)
                .getAsJsonObject("user").get("measurementConfiguration").getAsInt());

        // Going back closes the open screen and hides its container.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_pref_screen).getVisibility());
    }

    @Test
    public void dataViewSetsTheDecisionViewType() {
        PreferenceFragmentCompat dataView = open(1);
        ListPreference type = dataView.findPreference(Preferences.Constants.KEY_DECISION_VIEW_TYPE);
        // The listener returns true, so the change is accepted.
        assertTrue(type.callChangeListener("2"));

        assertEquals(2, Preferences.getInstance().getPref(Preferences.Constants.KEY_DECISION_VIEW_TYPE, 1));
        // The change also shows in the static KEY_DECISION_VIEW, not only in the stored
        // preference.
        assertEquals(2, Preferences.Constants.KEY_DECISION_VIEW);
    }
}
