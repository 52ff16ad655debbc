/*
 * Opens the map tab of the client home and taps the farm map at given coordinates. The test
 * registers itself on the EventBus to count MapSensorClick events. tap() turns a
 * latitude/longitude into a view point with FarmMapView.project and dispatches a down/up pair
 * there. A tap on the sensor must post one event, and a tap on the station must switch the home to
 * the weather tab.
 */
package com.client.irrigerconnect.features.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.bus.MapSensorClick;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.weather.WeatherFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The map of the client's first farm: station "Estação Boa Vista" at -15.7805, -47.9285 and
 * sensor "Sonda Pivô 1" at -15.7792, -47.9298.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /**
     * Raised by onSensorClick; a new test instance per test starts it at zero.
     */
    private int sensorClicks;

    @BeforeClass
    public static void startServer() {
        StandInServer.shared().reset();
    }

    @Before
    public void logIn() {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        // Registering this instance lets the public @Subscribe method below receive MapSensorClick
        // posts.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onSensorClick(MapSensorClick click) {
        sensorClicks++;
    }

    private static void tap(FarmMapView map, double lat, double lon) {
        // project maps the coordinates to pixels in the map view, so the taps land on the markers
        // whatever the map's scale.
        PointF p = map.project(lat, lon);
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and the same point, with no meta state.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // Idling runs the main-thread work the tap posted, such as the event or the tab switch,
        // before the assertions.
        TabTestSupport.idle();
    }

    @Test
    public void tappingTheStationOnTheMapTabOpensTheWeatherTab() throws Exception {
        ClientActivity home = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_map);
        // The map tab's root view is the FarmMapView itself.
        FarmMapView map = (FarmMapView) TabTestSupport.tab(home).requireView();

        tap(map, -15.7792, -47.9298);
        // Sonda Pivô 1's position must yield exactly one sensor click.
        assertEquals(1, sensorClicks);

        // Estação Boa Vista's position opens the weather tab instead of posting a sensor click.
        tap(map, -15.7805, -47.9285);
        assertTrue(TabTestSupport.tab(home) instanceof WeatherFragment);
    }
}
