/*
 * Logs in the corporation user and opens CorporationActivity. The test checks that its five-item
 * bottom bar has an indicators tab and no scheduling tab, and that the drawer header shows the
 * user's name. It then checks that selecting indicators shows IndicatorFragment, sets the toolbar
 * title to "Indicadores" and checks the matching drawer item.
 */
package com.client.irrigerconnect.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CorporationActivityTest {

    @BeforeClass
    public static void server() {
        // The class has a single test, so one reset before it is enough.
        StandInServer.shared().reset();
    }

    @Test
    public void indicatorsTabInsteadOfScheduling() {
        TestUsers.login(TestUsers.CORPORATION, "semente123");
        CorporationActivity activity = Robolectric.buildActivity(CorporationActivity.class).setup().get();
        BottomNavigationView bottom = activity.findViewById(R.id.bnv_bottom_tabs);
        NavigationView drawer = activity.findViewById(R.id.nav_view_corporation);
        assertEquals(5, bottom.getMenu().size());
        // Menu.findItem returns null for an id that is not in the menu, so this asserts the
        // scheduling item is absent, not just hidden.
        assertEquals(null, bottom.getMenu().findItem(R.id.bottombar_tab_scheduling));
        assertEquals("Maria Sementeira", ((TextView) drawer.getHeaderView(0)
                .findViewById(R.id.tv_corporation_bar_name)).getText().toString());

        bottom.setSelectedItemId(R.id.bottombar_tab_indicadores);
        // Idling lets the fragment transaction the selection started commit before
        // findFragmentById reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IndicatorFragment", activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_fragment).getClass().getSimpleName());
        assertEquals("Indicadores", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(drawer.getMenu().findItem(R.id.navbar_tab_indicators).isChecked());
    }
}
