/*
 * Tests for the scheduling detail table, reached by clicking the first equipment in the scheduling
 * list of the client home. Before each test the server is reset, the client logs in, and the
 * detail is opened, which sets rows to the detail's table. Rows and cells are found through view
 * holders, so after every UI change the test calls layout(). It runs pending main-looper work and
 * measures and lays out the whole window, so the table binds the positions the assertions read.
 * Some tests change Realm or the server store first and then change a spinner to make the screen
 * reread the data.
 */
package com.client.irrigerconnect.features.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.data.SchedulingData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmList;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SchedulingDetailFragmentTest {

    /**
     * Set in openDetail and used by layout() for the window's decor view.
     */
    private ClientActivity activity;
    /**
     * The detail fragment's table, set again by each call of openDetailFromTheList.
     */
    private RecyclerView rows;

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void openDetail() throws Exception {
        // A reset before every test is needed because the editing, saving and store-changing tests
        // alter the seed data.
        StandInServer.shared().reset();
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        activity = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_scheduling);
        openDetailFromTheList();
    }

    private void openDetailFromTheList() {
        // Lays out first so that child 0 of the list exists before it is clicked.
        layout();
        ((RecyclerView) activity.findViewById(R.id.rv_fragment_scheduling_items)).getChildAt(0).performClick();
        TabTestSupport.idle();
        // The detail table uses the same id as the list, so it is looked up inside the current
        // tab's view, which after the click is the detail fragment.
        rows = TabTestSupport.tab(activity).requireView().findViewById(R.id.rv_fragment_scheduling_items);
        layout();
    }

    @Test
    public void tableShowsTheFieldDaysInTheUserUnits() {
        assertEquals("Pivô Central 1", ((Spinner) activity.findViewById(R.id.sp_scheduling_equipments)).getSelectedItem().toString());
        assertEquals("Pivô 1", ((Spinner) activity.findViewById(R.id.sp_scheduling_fields)).getSelectedItem().toString());
        assertEquals("20/05/2024", text(activity.getWindow().getDecorView(), R.id.tv_scheduling_date_0));
        // The first field of the first equipment has ten table rows.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("Irrigação", text(row(0), R.id.tv_scheduling_label));
        // Values use a comma as the decimal mark and two places, as in "5,00".
        assertEquals("5,00", text(row(0), R.id.tv_scheduling_value_1));
        assertEquals("22:00", text(row(4), R.id.tv_scheduling_value_1));
        assertEquals("Após programação", text(row(7), R.id.tv_scheduling_label));
        // Row 7 holds a depth and a second value for each day, plus a status icon for each day.
        assertEquals("26,00", text(row(7), R.id.tv_scheduling_value_1_day_2));
        assertEquals("86", text(row(7), R.id.tv_scheduling_value_2_day_2));
        assertNotNull(((ImageView) row(7).findViewById(R.id.iv_scheduling_status_day_2)).getDrawable());
    }

    @Test
    public void fiveOrSevenDays() {
        View date5 = activity.findViewById(R.id.tv_scheduling_date_5);
        // The default is five days, so the sixth date column and the matching cell stay hidden.
        assertEquals(View.GONE, date5.getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_scheduling_value_5).getVisibility());

        ((Spinner) activity.findViewById(R.id.sp_scheduling_days)).setSelection(1);
        layout();
        assertEquals(View.VISIBLE, date5.getVisibility());
        // Spinner position 1 switches to seven days. Counting five days on from the 20/05/2024
        // start gives 25/05/2024 in the date_5 column.
        assertEquals("25/05/2024", ((TextView) date5).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_scheduling_value_5).getVisibility());
        assertEquals(View.VISIBLE, row(7).findViewById(R.id.layout_container_day_6).getVisibility());
    }

    @Test
    public void fieldWithFewerDaysShowsNoStatusOfTheFieldBefore() {
        // Changes Realm directly. It trims the first field of the third equipment to three days by
        // removing index 3 until the list has three items.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                RealmList<SchedulingData> days = FarmDAO.getFarm(r, 1).getSchedulings().first().getEquipments().get(2)
                        .getFields().first().getScheduling();
                while (days.size() > 3) days.remove(3);
            });
        }
        ((Spinner) activity.findViewById(R.id.sp_scheduling_equipments)).setSelection(2);
        layout();
        // After switching to that equipment, day 5 has no data, so it shows the undefined forecast
        // icon rather than a status from the field shown before.
        assertEquals(R.drawable.ic_forecast_undefined,
                shadowOf(((ImageView) row(7).findViewById(R.id.iv_scheduling_status_day_5)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editableCells() {
        activity.findViewById(R.id.bt_edit).performClick();
        layout();

        // cell(row, day) maps day 0 to 6 onto the value columns. Whether a cell unlocks depends on
        // both the row and the day; these positions fix that pattern for Pivô 1.
        assertFalse(cell(0, 0).isEnabled());
        assertTrue(cell(0, 2).isEnabled());
        assertTrue(cell(1, 2).isEnabled());
        assertTrue(cell(2, 2).isEnabled());
        assertFalse(cell(3, 1).isEnabled());
        assertTrue(cell(4, 1).isEnabled());
        assertFalse(cell(4, 2).isEnabled());

        ((Spinner) activity.findViewById(R.id.sp_scheduling_equipments)).setSelection(2);
        layout();
        assertEquals("Gotejo Café", ((Spinner) activity.findViewById(R.id.sp_scheduling_fields)).getSelectedItem().toString());
        // Changing the equipment while editing rebinds the table, and on Gotejo Café that same
        // day-2 cell is locked.
        assertFalse(cell(2, 2).isEnabled());
    }

    @Test
    public void excessShowsTheAlertAndCancelRestores() {
        activity.findViewById(R.id.bt_edit).performClick();
        layout();
        // Entering 10 in the irrigation cell for day 2 causes an excess.
        edit(cell(0, 2), "10");
        View alert = activity.findViewById(R.id.schedule_irrigation_excess_alert);
        Await.until(() -> alert.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, alert.getVisibility());
        // Save stays disabled while the excess alert shows.
        assertFalse(activity.findViewById(R.id.bt_save).isEnabled());
        layout();
        // The recalculation raises the after-programming depth of the third day column to 30,10.
        assertEquals("30,10", text(row(7), R.id.tv_scheduling_value_1_day_3));

        activity.findViewById(R.id.bt_edit_cancel).performClick();
        layout();
        assertEquals(View.GONE, alert.getVisibility());
        // Cancel throws the edit away: the alert hides and the cell goes back to 0,00.
        assertEquals("0,00", text(row(0), R.id.tv_scheduling_value_2));
    }

    @Test
    public void recalculatedDaysAreSaved() {
        activity.findViewById(R.id.bt_edit).performClick();
        layout();
        // Entering 3 in the day-6 irrigation cell makes save enabled once the recalculation ends.
        edit(cell(0, 6), "3");
        View save = activity.findViewById(R.id.bt_save);
        Await.until(save::isEnabled);
        layout();
        // The cell at day index 6 lines up with the after-programming column with suffix day_7,
        // here 28,50.
        assertEquals("28,50", text(row(7), R.id.tv_scheduling_value_1_day_7));

        save.performClick();
        // Hiding the save button is the sign that the save has finished.
        Await.until(() -> save.getVisibility() == View.GONE);
        try (Realm realm = Realm.getDefaultInstance()) {
            // Index 6 of the first field's stored days is the day that was edited, so the depth
            // and time shown in the table were stored as well.
            SchedulingData day = FarmDAO.getFarm(realm, 1).getSchedulings().first().getEquipments().first()
                    .getFields().first().getScheduling().get(6);
            assertEquals(3.0, day.getAfterIrrigation(), 0);
            assertEquals(28.5, day.getAfterIrrigationDepth(), 0);
            assertEquals("01:15", day.getAfterIrrigationTime());
        }
    }

    @Test
    public void olderStartDateKeepsItsDaysWhenTheEquipmentChanges() throws Exception {
        // Copies the first scheduling in the server store and dates it 13/05/2024. On every
        // equipment it sets afterIrrigation to 7.0 for day index 1 of the first field, then
        // appends it as a second scheduling.
        JsonArray schedulings = StandInServer.shared().store().find("farms", "farmId", 1).getAsJsonArray("schedulings");
        JsonObject older = schedulings.get(0).getAsJsonObject().deepCopy();
        older.addProperty("date", "2024-05-13 00:00:00");
        for (JsonElement equipment : older.getAsJsonArray("equipments")) {
            equipment.getAsJsonObject().getAsJsonArray("fields").get(0).getAsJsonObject().getAsJsonArray("scheduling")
                    .get(1).getAsJsonObject().addProperty("afterIrrigation", 7.0);
        }
        schedulings.add(older);
        // Logs in again and reopens the detail so the app loads the added scheduling.
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        activity.findViewById(R.id.iv_scheduling_detail_back).performClick();
        openDetailFromTheList();

        ((Spinner) activity.findViewById(R.id.sp_scheduling_start_date)).setSelection(1);
        layout();
        assertEquals("7,00", text(row(0), R.id.tv_scheduling_value_1));
        ((Spinner) activity.findViewById(R.id.sp_scheduling_equipments)).setSelection(1);
        layout();
        // Changing the equipment keeps the older start date selected, and its days with it.
        assertEquals("13/05/24", ((Spinner) activity.findViewById(R.id.sp_scheduling_start_date)).getSelectedItem().toString());
        assertEquals("7,00", text(row(0), R.id.tv_scheduling_value_1));
    }

    /**
     * Runs pending work, measures the decor view at exactly 1080 by 4000, lays it out and runs
     * pending work again. The height is large enough to bind all ten rows, and the second idle
     * runs anything posted during layout.
     */
    private void layout() {
        TabTestSupport.idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        TabTestSupport.idle();
    }

    private View row(int position) {
        // Throws a NullPointerException if the position is not bound.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Any day outside 0 to 6 throws an ArrayIndexOutOfBoundsException.
     */
    private EditText cell(int row, int day) {
        return row(row).findViewById(new int[]{R.id.tv_scheduling_value_0, R.id.tv_scheduling_value_1,
                R.id.tv_scheduling_value_2, R.id.tv_scheduling_value_3, R.id.tv_scheduling_value_4,
                R.id.tv_scheduling_value_5, R.id.tv_scheduling_value_6}[day]);
    }

    private static void edit(EditText cell, String value) {
        // Calls the cell's own focus listener before and after setText to imitate entering and
        // leaving the cell. A cell without a listener would throw here.
        cell.getOnFocusChangeListener().onFocusChange(cell, true);
        cell.setText(value);
        cell.getOnFocusChangeListener().onFocusChange(cell, false);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
