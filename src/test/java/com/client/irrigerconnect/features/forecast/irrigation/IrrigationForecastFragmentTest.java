/*
 * Tests the irrigation forecast tab of the home for the client and for a seed company user, on a
 * tall screen so all forecast rows are laid out. open() starts the given home activity on that tab
 * and waits until the forecast list has rows. The helpers find a row by its shown field name and
 * read the drawable resource behind each day's severity icon. The tests check row order, the last
 * update text, icons, the severity colour and the map view. They also flip the sort order, run the
 * management calculation through the FAB or the API, and check the FAB for the company user.
 */
package com.client.irrigerconnect.features.forecast.irrigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.BaseHomeActivity;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.home.CorporationActivity;
import com.client.irrigerconnect.features.map.FarmMapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The home's first tab for the client's first farm: "Gotejo Café" (blue, green), "Pivô 1" (green,
 * yellow) and "Pivô 2" (yellow, red); the management calculation makes both days of "Pivô 2" blue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class IrrigationForecastFragmentTest {

    private BaseHomeActivity home;
    private RecyclerView rvForecasts;

    @BeforeClass
    public static void startServer() {
        // Only creates the shared server; it is reset before each test because the management
        // calculation changes the stored forecasts.
        StandInServer.shared();
    }

    @Before
    public void resetServer() {
        StandInServer.shared().reset();
    }

    private void open(Class<? extends BaseHomeActivity> homeClass) throws InterruptedException {
        home = TabTestSupport.open(homeClass, R.id.navbar_tab_irrigation_forecast);
        rvForecasts = home.findViewById(R.id.rv_fragment_irrigation_forecast_forecasts);
        TabTestSupport.waitFor(() -> rvForecasts.getChildCount() > 0);
    }

    private void openClientHome() throws InterruptedException {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        // Set before opening, so the tab shows this time as 20/05/2024 14:30.
        Preferences.getInstance().setPref("last_update_time", "2024-05-20 14:30");
        open(ClientActivity.class);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rvForecasts.getChildCount(); i++) {
            names.add(((TextView) rvForecasts.getChildAt(i).findViewById(R.id.tv_adapter_irrigation_forecast_field_name)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        // Rows are matched by their shown name, so the lookup follows the current sort order.
        return rvForecasts.getChildAt(names().indexOf(name));
    }

    private ViewGroup days(String name) {
        return row(name).findViewById(R.id.ll_adapter_irrigation_forecast_days);
    }

    private int icon(String name, int day) {
        ImageView icon = days(name).getChildAt(day).findViewById(R.id.iv_adapter_irrigation_forecast_day_severity);
        // The shadow reports the resource id the drawable was created from, so icons are compared
        // by drawable resource, not by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fieldsWithForecastsSortedWithSeverityIconsUnderTheMap() throws Exception {
        openClientHome();

        assertEquals(List.of("Gotejo Café", "Pivô 1", "Pivô 2"), names());
        assertEquals("20/05/2024 14:30", ((TextView) home.findViewById(R.id.tv_fragment_irrigation_forecast_last_update_date)).getText().toString());
        assertEquals(R.drawable.ic_forecast_yellow_warning, icon("Pivô 2", 0));
        assertEquals(R.drawable.ic_forecast_red_warning, icon("Pivô 2", 1));
        assertEquals(ContextCompat.getColor(home, R.color.severity_3),
                ((ColorDrawable) row("Pivô 2").findViewById(R.id.v_adapter_irrigation_forecast_severity).getBackground()).getColor());
        assertTrue(((ViewGroup) home.findViewById(R.id.fragment_map)).getChildAt(0) instanceof FarmMapView);

        // The sort order button reverses the list, checked below against the first order.
        home.findViewById(R.id.iv_irrigation_sort_order).performClick();
        TabTestSupport.idle();

        assertEquals(List.of("Pivô 2", "Pivô 1", "Gotejo Café"), names());
    }

    @Test
    public void managementCalculationReloadsTheRecomputedForecasts() throws Exception {
        openClientHome();

        home.findViewById(R.id.fab_irrigation_forecast_management).performClick();
        // The calculation runs in the background; the test waits until the first day of "Pivô 2"
        // turns blue.
        TabTestSupport.waitFor(() -> icon("Pivô 2", 0) == R.drawable.ic_forecast_blue_warning);

        assertEquals(R.drawable.ic_forecast_blue_warning, icon("Pivô 2", 0));
        assertEquals(R.drawable.ic_forecast_blue_warning, icon("Pivô 2", 1));
    }

    @Test
    public void refreshStoresTheServersForecastsOnce() throws Exception {
        openClientHome();
        // Runs the calculation for field 12 on the server through the API and blocks until it
        // ends, so only the refresh below can bring the new forecasts to the tab.
        App.getApi().calculateManagementIrrigationForecastOfField(12).blockingGet();

        home.findViewById(R.id.iv_fragment_irrigation_forecast_refresh).performClick();
        TabTestSupport.waitFor(() -> icon("Pivô 2", 1) == R.drawable.ic_forecast_blue_warning);

        assertEquals(R.drawable.ic_forecast_blue_warning, icon("Pivô 2", 1));
        // "Pivô 2" still shows two days, so the refresh replaced the stored forecasts instead of
        // adding a second set.
        assertEquals(2, days("Pivô 2").getChildCount());
    }

    @Test
    public void seedCompanyUsersHaveNoManagementCalculation() throws Exception {
        TestUsers.login(TestUsers.CORPORATION, "semente123");
        open(CorporationActivity.class);

        // assertNotEquals passes for GONE or INVISIBLE, but the FAB must exist in the corporation
        // home, or findViewById returns null and the call fails.
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.fab_irrigation_forecast_management).getVisibility());
    }
}
