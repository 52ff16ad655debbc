/*
 * Tests for the scheduling list tab of the client home: the content of the equipment rows, opening
 * the detail, search filtering, registering a new schedule through a confirmation dialog, and the
 * toast shown when the server refuses. The server is reset and the client logs in before every
 * test, so the test that registers a schedule does not affect the others.
 */
package com.client.irrigerconnect.features.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.model.dao.FarmDAO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;

import io.realm.Realm;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SchedulingFragmentTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void logIn() {
        StandInServer.shared().reset();
        TestUsers.login(TestUsers.CLIENT, "cliente123");
    }

    @Test
    public void latestScheduleListsEquipmentAndOpensDetail() throws Exception {
        ClientActivity activity = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_scheduling);
        RecyclerView list = activity.findViewById(R.id.rv_fragment_scheduling_items);
        // Measuring with unspecified specs and a fixed layout creates the row views without a full
        // window pass.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        View row = list.getChildAt(0);
        assertEquals("Pivô Central 1", text(row, R.id.tv_scheduling_equipment_name));
        // Each field of the equipment is summed up as its name, then the date and the depth in
        // millimetres.
        assertEquals("Pivô 1: 21/05/2024, 5,00 mm", text(row, R.id.tv_scheduling_equipment_fields));

        row.performClick();
        TabTestSupport.idle();
        // Clicking a row replaces the tab's fragment with the detail.
        assertTrue(TabTestSupport.tab(activity) instanceof SchedulingDetailFragment);
    }

    @Test
    public void searchKeepsEquipmentByItsNameOrAFieldName() throws Exception {
        ClientActivity activity = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_scheduling);
        TextView search = activity.findViewById(R.id.et_scheduling_search);
        RecyclerView.Adapter<?> adapter =
                ((RecyclerView) activity.findViewById(R.id.rv_fragment_scheduling_items)).getAdapter();

        // Each count is checked straight after setText, so the filter runs at once. Upper or lower
        // case does not matter, and each query here keeps one of the three equipments.
        search.setText("pivô 2");
        assertEquals(1, adapter.getItemCount());
        search.setText("GOTEJA");
        assertEquals(1, adapter.getItemCount());
        search.setText("pi");
        assertEquals(1, adapter.getItemCount());
        search.setText("");
        // An empty query brings back all three.
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void registerAsksToContinueTheStartedScheduleAndStoresTheNewOne() throws Exception {
        ClientActivity activity = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_scheduling);

        activity.findViewById(R.id.bt_register).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog message starts with the start date of the current schedule, 20/05/24, before
        // the fixed text.
        assertEquals("20/05/24\n\n " + activity.getString(R.string.new_schedule_dialog_message),
                text(dialog.getWindow().getDecorView(), android.R.id.message));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        try (Realm realm = Realm.getDefaultInstance()) {
            // The Realm opened on this thread is queried again on each check until farm 1 has its
            // second scheduling.
            Await.until(() -> FarmDAO.getFarm(realm, 1).getSchedulings().size() == 2);
            assertEquals(2, FarmDAO.getFarm(realm, 1).getSchedulings().size());
        }
        RecyclerView list = activity.findViewById(R.id.rv_fragment_scheduling_items);
        // The list still shows the same three equipments after the new schedule.
        assertEquals(3, list.getAdapter().getItemCount());
        ((TextView) activity.findViewById(R.id.et_scheduling_search)).setText("pivô 2");
        assertEquals(1, list.getAdapter().getItemCount());
        // Waits until the filtered row is laid out before reading its child view.
        Await.until(() -> list.getChildCount() == 1);
        assertEquals("Pivô Central 2", text(list.getChildAt(0), R.id.tv_scheduling_equipment_name));
    }

    @Test
    public void registerRefusedByTheServerToasts() throws Exception {
        ClientActivity activity = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_scheduling);
        // Changes the user record in the server store after the tab is open, giving it an empty
        // farmIds array, so the register request is refused.
        StandInServer.shared().store().find("users", "user.email", TestUsers.CLIENT)
                .add("farmIds", new JsonArray());

        activity.findViewById(R.id.bt_register).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Erro desconhecido", ShadowToast.getTextOfLatestToast());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
