/*
 * Drives the Data tab of ClientActivity under Robolectric, with the shared server store reset
 * before the class and before each test and the farm user logged in through DataTestSupport. One
 * test adds an irrigation for field 13 to the server and opens the tab. It polls Realm until that
 * irrigation arrives, then posts a DadosUpdateRequest to reload the same day and checks that
 * neither the irrigation nor the weather list gains copies. It then taps the second section header
 * and checks the child fragment it opens. The other test removes the first farm from the store and
 * expects the error toast.
 */
package com.client.irrigerconnect.features.data;

import static com.client.irrigerconnect.features.TabTestSupport.idle;
import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.data.soilmoisture.DataSoilMoistureFragment;
import com.client.irrigerconnect.bus.DadosUpdateRequest;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.data.Irrigation;
import com.google.gson.JsonParser;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The Data tab loads the farm's newest day from the server, lists the four sections and
 * opens the one tapped; a server error gives its toast.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {

    @BeforeClass
    public static void server() {
        // Resets once before any test runs; setUp resets again, so each test starts from the same
        // store whatever the previous one changed.
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.shared().reset();
        DataTestSupport.login();
    }

    @Test
    public void dayIsLoadedAndHeaderOpensItsSection() throws Exception {
        // The irrigation is added before the tab opens, so the first load can already bring it;
        // its id is the field id, a bar and the same date text as the date field.
        DataTestSupport.onServer(13, "irrigations").add(JsonParser.parseString(
                "{\"irrigationId\":\"13|2024-05-20 00:00:00\",\"fieldId\":13,\"date\":\"2024-05-20 00:00:00\"}"));
        ClientActivity home = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_data);
        DataFragment fragment = (DataFragment) TabTestSupport.tab(home);
        View view = fragment.getView();
        Realm realm = Realm.getDefaultInstance();
        // The load runs while the test goes on, so the test polls Realm for the record instead of
        // asserting right after opening the tab.
        waitFor(() -> realm.where(Irrigation.class).equalTo("irrigationId", "13|2024-05-20 00:00:00").findFirst() != null);

        assertTrue(realm.where(Irrigation.class).equalTo("irrigationId", "13|2024-05-20 00:00:00").findFirst() != null);
        // a reload of the same day (as after a sync) adds no copies to the lists
        int weathers = FarmDAO.getFarm(realm, 1).getWeathers().size();
        // The request makes the fragment load the same day again; waitForLoad then blocks until
        // that load's progress dialog has closed.
        EventBus.getDefault().post(new DadosUpdateRequest());
        DataTestSupport.waitForLoad();
        // Exactly one irrigation must remain on field 13, so the reload matched the stored record
        // by its id rather than appending a second one.
        assertEquals(1, FarmDAO.getFarm(realm, 1).getFields().where().equalTo("fieldId", 13L).findFirst().getIrrigations().size());
        assertEquals(weathers, FarmDAO.getFarm(realm, 1).getWeathers().size());
        // The loaded day, 2024-05-20, is shown as day/month/two-digit year.
        assertEquals("20/05/24", ((TextView) view.findViewById(R.id.tv_dados_datahora)).getText().toString());
        RecyclerView headers = view.findViewById(R.id.rv_dados_headers);
        // The headers list holds four sections; index 1 is soil moisture, the one clicked below.
        assertEquals(4, headers.getChildCount());
        assertEquals("Umidade do solo", ((TextView) headers.getChildAt(1).findViewById(R.id.tv_settings_row_title)).getText().toString());

        headers.getChildAt(1).performClick();
        // Lets the click's fragment transaction run before the screen container and the child
        // fragment are checked.
        idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.fl_dados_screen).getVisibility());
        assertEquals("Umidade do solo", ((TextView) view.findViewById(R.id.tv_dados_info_fragment_atual)).getText().toString());
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.fl_dados_screen) instanceof DataSoilMoistureFragment);
    }

    @Test
    public void serverErrorGivesToast() throws Exception {
        // Removing the first farm from the server store makes the tab's fetch fail, which must
        // surface as the toast below rather than a crash.
        StandInServer.shared().store().list("farms").remove(0);
        TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_data);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Ocorreu um erro ao buscar novo dado.", ShadowToast.getTextOfLatestToast());
    }
}
