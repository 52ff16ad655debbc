package com.client.irrigerconnect.features.map;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.client.irrigerconnect.bus.MapSensorClick;
import com.client.irrigerconnect.bus.MapStationClick;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.TabTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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

    private int stationClicks;
    private int sensorClicks;

    @BeforeClass
    public static void startServer() {
        StandInServer.shared().reset();
    }

    @Before
    public void logIn() throws Exception {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStationClick(MapStationClick click) {
        stationClicks++;
    }

    @Subscribe
    public void onSensorClick(MapSensorClick click) {
        sensorClicks++;
    }

    private static void tap(FarmMapView map, double lat, double lon) {
        PointF p = map.project(lat, lon);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void tappingStationOrSensorOnTheMapTabIsPosted() {
        MapFragment fragment = MapFragment.newInstance(1, true);
        TabTestSupport.host(fragment);
        FarmMapView map = (FarmMapView) fragment.requireView();

        tap(map, -15.7805, -47.9285);
        tap(map, -15.7792, -47.9298);

        assertEquals(1, stationClicks);
        assertEquals(1, sensorClicks);
    }

    @Test
    public void embeddedMapOnlyShows() {
        MapFragment fragment = MapFragment.newInstance(1, false);
        TabTestSupport.host(fragment);

        tap((FarmMapView) fragment.requireView(), -15.7805, -47.9285);

        assertEquals(0, stationClicks);
    }
}
