/*
 * Drives ClientActivity after a client login. The tests cover bottom-bar and drawer navigation
 * with titles and checked items, the farm spinner and ForecastUpdateRequest reloading farms from
 * the server, the new-version notice, the irrigation list's sort toggle, and logout. The Farms
 * subscriber, registered on the default EventBus before each test, records every
 * FarmSpinnerItemSelectedEvent, and tests wait on its list to know a farm load finished. The
 * server store is reset in setUp and can be edited through serverVersion or store().find before
 * start() logs in and builds the activity.
 */
package com.client.irrigerconnect.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.bus.ForecastUpdateRequest;
import com.client.irrigerconnect.common.widget.NewVersionDialog;
import com.client.irrigerconnect.features.settings.SettingsActivity;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ClientActivityTest {

    public static class Farms {
        final List<Farm> selected = new ArrayList<>();

        @Subscribe
        public void on(FarmSpinnerItemSelectedEvent event) {
            selected.add(event.farm);
        }
    }

    /**
     * JUnit makes a new test instance for each test, so each test registers its own empty Farms in
     * setUp.
     */
    private final Farms farms = new Farms();

    @BeforeClass
    public static void server() {
        // Only creates the shared server here; the reset that restores its data runs before every
        // test in setUp.
        StandInServer.shared();
    }

    @Before
    public void setUp() {
        StandInServer.shared().reset();
        EventBus.getDefault().register(farms);
    }

    private static void serverVersion(String versionName) {
        // Overwrites versionName on the appVersions record whose "app" is "connect".
        // ClientActivity reads it on start to decide whether to show NewVersionDialog.
        StandInServer.shared().store().find("appVersions", "app", "connect").addProperty("versionName", versionName);
    }

    private static ActivityController<ClientActivity> start() {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        ActivityController<ClientActivity> controller = Robolectric.buildActivity(ClientActivity.class).setup();
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs the work those steps posted, so the first tab and its adapters are filled before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String shown(ClientActivity activity) {
        // Compares by simple name so the expected fragments need no imports. It throws if nothing
        // is attached to content_fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment).getClass().getSimpleName();
    }

    @Test
    public void tabsShowTheirScreenTitleAndCheckedItems() {
        ClientActivity activity = start().get();
        BottomNavigationView bottom = activity.findViewById(R.id.bnv_bottom_tabs);
        NavigationView drawer = activity.findViewById(R.id.nav_view_client);
        TextView title = activity.findViewById(R.id.toolbar_title);
        // The home opens on the irrigation forecast tab before any selection.
        assertEquals("IrrigationForecastFragment", shown(activity));
        assertEquals(5, bottom.getMenu().size());
        // The visit report item stays hidden for the client user. LoginActivityTest shows it
        // visible for the consultant.
        assertFalse(drawer.getMenu().findItem(R.id.navbar_tab_visit_report).isVisible());

        // Each row holds the bottom item id, the expected fragment, the title string id (null to
        // skip the title check, as for Data) and the drawer item that must be checked with it.
        Object[][] bottomTabs = {
                {R.id.bottombar_tab_decision, "DecisionFragment", R.string.tab_decision_tag, R.id.navbar_tab_decision},
                {R.id.bottombar_tab_weather, "WeatherFragment", R.string.tab_weather_tag, R.id.navbar_tab_weather},
                {R.id.bottombar_tab_scheduling, "SchedulingFragment", R.string.tab_scheduling_tag, R.id.navbar_tab_scheduling},
                {R.id.bottombar_tab_data, "DataFragment", null, R.id.navbar_tab_data},
        };
        for (Object[] tab : bottomTabs) {
            bottom.setSelectedItemId((int) tab[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab[1], shown(activity));
            // A row with null at index 2 skips the title check; only the Data row has one.
            if (tab[2] != null) assertEquals(activity.getString((int) tab[2]), title.getText().toString());
            assertTrue(drawer.getMenu().findItem((int) tab[3]).isChecked());
            assertTrue(bottom.getMenu().findItem((int) tab[0]).isChecked());
        }

        Object[][] drawerItems = {
                {R.id.navbar_tab_weather_forecast, "WeatherForecastFragment", R.string.tab_weather_forecast_tag},
                {R.id.navbar_tab_map, "MapFragment", R.string.tab_mapa_tag},
                {R.id.navbar_tab_nvdi, "NvdiImageryFragment", R.string.tab_nvdi_tag},
                {R.id.navbar_tab_safer, "SaferImageryFragment", R.string.tab_safer_tag},
        };
        for (Object[] item : drawerItems) {
            // performIdentifierAction runs the drawer item as a tap would, without opening the
            // drawer.
            drawer.getMenu().performIdentifierAction((int) item[0], 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(item[1], shown(activity));
            assertEquals(activity.getString((int) item[2]), title.getText().toString());
            assertTrue(drawer.getMenu().findItem((int) item[0]).isChecked());
        }

        // The settings icon lives in the drawer header. getNextStartedActivity pops the intent it
        // started, so the check needs no real SettingsActivity.
        drawer.getHeaderView(0).findViewById(R.id.iv_client_bar_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void farmSpinnerAndUpdateRequestRefreshTheFarmFromTheServer() {
        ActivityController<ClientActivity> controller = start();
        ClientActivity activity = controller.get();
        Spinner spinner = activity.findViewById(R.id.sp_activity_client_farms);
        // The client has two farms in the server data.
        assertEquals(2, spinner.getCount());
        // The first event comes from loading the initially selected farm; the test waits for it
        // before changing the selection.
        Await.until(() -> !farms.selected.isEmpty());

        spinner.setSelection(1);
        // the listener ignores its first call, the one a layout pass makes after setAdapter
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 2L);
        // This second call is the one handled: position 1 with id 2 selects the farm whose farmId
        // is 2.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 2L);
        Await.until(() -> farms.selected.size() >= 2);
        // Only the latest event is checked, since the initial selection already added one earlier.
        assertEquals(2, farms.selected.get(farms.selected.size() - 1).getFarmId());

        settle(); // the refresh the farm change asked for answers first
        // The name is changed only after settling, so it can reach Realm only through the refresh
        // that the ForecastUpdateRequest below triggers.
        StandInServer.shared().store().find("farms", "farmId", 2).addProperty("name", "Fazenda Nova");
        // Counted before posting so the wait below needs a new event, not one left over from the
        // farm change.
        int refreshed = farms.selected.size();

        EventBus.getDefault().post(new ForecastUpdateRequest());
        Await.until(() -> farms.selected.size() > refreshed);
        assertEquals("Fazenda Nova", FarmDAO.getFarm(Realm.getDefaultInstance(), 2).getName());
        // The refresh records a last update time; the test checks only that it is non-empty.
        assertTrue(Preferences.getInstance().getPref("last_update_time", "").length() > 0);
    }

    @Test
    public void newerServerVersionShowsTheNotice() {
        // The test expects 4.9.9 not to count as newer and 4.10 to count, which only holds if
        // versions are compared by numeric parts rather than as text.
        serverVersion("4.9.9");
        start();
        Await.until(() -> farms.selected.size() == 1);
        // Null when there is no latest dialog or it is some other dialog. Any non-NewVersionDialog
        // result is mapped to null, so only a NewVersionDialog fails this check.
        assertNull(ShadowDialog.getLatestDialog() instanceof NewVersionDialog ? ShadowDialog.getLatestDialog() : null);

        serverVersion("4.10");
        // The second start runs in the same test, and farms.selected keeps the events from the
        // first.
        start();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
    }

    /** Runs the main looper for a while, so answers still on their way land. */
    private static void settle() {
        // Works by wall-clock time: for 1.5 s it keeps calling Await.until with a condition that
        // is already true. Answers that arrive while this runs are processed, not just those
        // already queued.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Await.until(() -> true);
        }
    }

    /**
     * Collects getItemId for every adapter position in order. RecyclerView.Adapter returns NO_ID
     * (-1) unless overridden, so the reversal check depends on the adapter giving each forecast
     * its own id.
     */
    private static List<Long> ids(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(list.getAdapter().getItemId(i));
        }
        return ids;
    }

    @Test
    public void sortOrderIconReversesTheIrrigationList() {
        ClientActivity activity = start().get();
        RecyclerView list = activity.findViewById(R.id.rv_fragment_irrigation_forecast_forecasts);
        List<Long> ascending = ids(list);
        // The client's first farm has three irrigation forecasts.
        assertEquals(3, ascending.size());

        activity.findViewById(R.id.iv_irrigation_sort_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click flips the order from the initial ascending to DESCENDING.
        assertEquals(Sort.DESCENDING, activity.getIrrigationSortOptions().getOrder());
        List<Long> descending = ids(list);
        // Reversing the new order and matching the old one shows the same items in the opposite
        // order, not a re-fetch with different items.
        Collections.reverse(descending);
        assertEquals(ascending, descending);
    }

    @Test
    public void logoutEmptiesTheStoreKeepsRememberMeAndRestarts() {
        // Set before start() so logout has a stored remember-me email to keep.
        Preferences.getInstance().setPref("remember_me", true);
        Preferences.getInstance().setPref("remember_me_email", TestUsers.CLIENT);
        ClientActivity activity = start().get();
        ((NavigationView) activity.findViewById(R.id.nav_view_client)).getMenu()
                .performIdentifierAction(R.id.navbar_logout, 0);

        // Logout finishes the home and starts SplashScreenActivity, which then routes by the now
        // empty login state.
        assertTrue(activity.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout deletes every User from Realm and removes the stored user id, so the getter falls
        // back to -1. The remember-me email survives.
        assertTrue(Realm.getDefaultInstance().where(User.class).findAll().isEmpty());
        assertEquals(-1L, Preferences.getInstance().getPref(Preferences.Constants.KEY_USER_ID, -1L));
        assertEquals(TestUsers.CLIENT, Preferences.getInstance().getPref("remember_me_email", ""));
    }
}
