package com.client.irrigerconnect.features.weather;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.data.DataTestSupport;
import com.client.irrigerconnect.model.dao.FarmDAO;

import io.realm.Realm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The Weather tab shows the station's newest day, as stored, in the user's units.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() throws Exception {
        // The per-test reset and login give each test fresh server data and a logged-in user,
        // beyond the once-per-class reset.
        StandInServer.shared().reset();
        DataTestSupport.login();
    }

    @Test
    public void showsTheStationsDay() throws Exception {
        View view = TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_weather)).getView();
        TextView max = view.findViewById(R.id.et_adapter_data_weather_max_temperature);
        // The fields fill in only after the tab loads, so the test waits for a non-empty maximum
        // temperature before reading any value.
        waitFor(() -> max.getText().length() > 0);

        assertEquals("20/05/24", ((TextView) view.findViewById(R.id.tv_weather_date)).getText().toString());
        assertEquals("29,80", max.getText().toString());
        assertEquals("12,50", ((TextView) view.findViewById(R.id.et_adapter_data_weather_rainfall)).getText().toString());
        assertEquals("71", ((TextView) view.findViewById(R.id.et_adapter_data_weather_humidity)).getText().toString());
        // the day already stored is not added to the farm's list again
        assertEquals(2, FarmDAO.getFarm(Realm.getDefaultInstance(), 1).getWeathers().size());
    }
}
