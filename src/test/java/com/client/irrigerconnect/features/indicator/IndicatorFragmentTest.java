package com.client.irrigerconnect.features.indicator;

import static org.junit.Assert.assertEquals;

import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.CorporationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IndicatorFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.shared().reset();
    }

    @Test
    public void placeholderShows() throws Exception {
        TestUsers.login(TestUsers.CORPORATION, "semente123");

        CorporationActivity home = TabTestSupport.open(CorporationActivity.class, R.id.navbar_tab_indicators);

        assertEquals("Indicadores em breve", ShadowView.innerText(TabTestSupport.tab(home).requireView()));
    }
}
