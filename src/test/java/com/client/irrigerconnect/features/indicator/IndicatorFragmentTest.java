package com.client.irrigerconnect.features.indicator;

import static org.junit.Assert.assertEquals;

import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.TabTestSupport;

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
        TestUsers.login(TestUsers.CLIENT, "cliente123");

        IndicatorFragment fragment = IndicatorFragment.newInstance(1);
        TabTestSupport.host(fragment);

        assertEquals("Indicadores em breve", ShadowView.innerText(fragment.requireView()));
    }
}
