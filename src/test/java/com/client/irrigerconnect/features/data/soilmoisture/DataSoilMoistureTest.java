/*
 * Tests the soil moisture section of the Data tab, reached as header 1, on a tall screen so the
 * rows read by child index are on screen. setUp resets the server, gives every field of every farm
 * an empty soilMoistures list and logs in, so each test starts with no saved entries. The tests
 * drive the row spinners and value fields and check which rows the save FAB stores in Realm. They
 * also check which entries the sync leaves on the server after deletions and that the rows follow
 * a farm change and a rename. The last test calls areAllLayersFilled directly on an adapter built
 * outside any screen.
 */
package com.client.irrigerconnect.features.data.soilmoisture;

import static com.client.irrigerconnect.features.TabTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestApp;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.features.data.DataTestSupport;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * Soil moisture by sensory grade. A grade fills the value, a typed value sets the grade;
 * save keeps complete rows only and the sync sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DataSoilMoistureTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.shared().reset();
        // Replaces each field's soilMoistures with an empty array, whatever list the reset store
        // held before.
        for (JsonElement farm : StandInServer.shared().store().list("farms")) {
            for (JsonElement field : farm.getAsJsonObject().getAsJsonArray("fields")) {
                field.getAsJsonObject().add("soilMoistures", new JsonArray());
            }
        }
        // Login comes after the store edit, so the app loads the emptied lists.
        DataTestSupport.login();
    }

    @Test
    public void gradesFillValuesAndOnlyCompleteRowsAreSaved() throws Exception {
        View view = TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_data)).getView();
        Realm realm = Realm.getDefaultInstance();
        DataTestSupport.waitForLoad();
        ((RecyclerView) view.findViewById(R.id.rv_dados_headers)).getChildAt(1).performClick();
        idle();
        RecyclerView rows = view.findViewById(R.id.rv_data_soilmoisture_fields);

        // Row 0 has nothing entered; cancelling its delete dialog must leave the adapter's offline
        // list empty.
        rows.getChildAt(0).findViewById(R.id.ib_adapter_soil_moisture_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, ((DataSoilMoistureAdapter) rows.getAdapter()).getSoilMoistureOfflineToSave().size());

        // field 12: only the first of its two layers
        ((Spinner) rows.getChildAt(1).findViewById(R.id.sp_adapter_cr_soil_moisture_layer1)).setSelection(1);
        idle();
        // With only one of field 12's two layers graded, the save stores nothing for field 12 and
        // shows the row's notice about missing layers.
        view.findViewById(R.id.fab_data_soilmoisture_save).performClick();
        idle();
        assertNull(realm.where(SoilMoisture.class).equalTo("fieldId", 12L).findFirst());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tv_layers_missing_filled).getVisibility());

        // field 13: a grade gives the value, a typed value gives the grade
        View row = rows.getChildAt(2);
        ((Spinner) row.findViewById(R.id.sp_adapter_cr_soil_moisture_layer1)).setSelection(1);
        idle();
        // Grade entry 1 fills layer 1 with 34,0, written with a comma as the decimal mark.
        assertEquals("34,0", ((TextView) row.findViewById(R.id.tv_adapter_cr_soil_moisture_layer1_value)).getText().toString());
        TextView value2 = row.findViewById(R.id.tv_adapter_cr_soil_moisture_layer2_value);
        value2.setText("28,9");
        // setText does not move focus, so the test calls the focus listener by hand to apply the
        // typed value as leaving the field would.
        value2.getOnFocusChangeListener().onFocusChange(value2, false);
        idle();
        // The typed 28,9 selects grade position 12 on layer 2, and the text stays as typed instead
        // of being replaced by the grade's value.
        assertEquals(12, ((Spinner) row.findViewById(R.id.sp_adapter_cr_soil_moisture_layer2)).getSelectedItemPosition());
        assertEquals("28,9", value2.getText().toString());
        // an emptied value takes the placeholder grade, and the row's next change still works
        value2.setText("");
        value2.getOnFocusChangeListener().onFocusChange(value2, false);
        idle();
        // Position 0 is the placeholder grade.
        assertEquals(0, ((Spinner) row.findViewById(R.id.sp_adapter_cr_soil_moisture_layer2)).getSelectedItemPosition());
        ((Spinner) row.findViewById(R.id.sp_adapter_cr_soil_moisture_layer1)).setSelection(2);
        idle();
        ((Spinner) row.findViewById(R.id.sp_adapter_cr_soil_moisture_layer1)).setSelection(1);
        idle();
        // the emptied layer keeps no value, so the row is incomplete
        view.findViewById(R.id.fab_data_soilmoisture_save).performClick();
        idle();
        assertNull(realm.where(SoilMoisture.class).equalTo("fieldId", 13L).findFirst());
        // The row view is looked up again because the save can rebind or replace the child held
        // before.
        value2 = rows.getChildAt(2).findViewById(R.id.tv_adapter_cr_soil_moisture_layer2_value);
        value2.setText("28,9");
        value2.getOnFocusChangeListener().onFocusChange(value2, false);
        idle();

        view.findViewById(R.id.fab_data_soilmoisture_save).performClick();
        idle();
        // The id pattern matches field 13's entry for 2024-05-20 with anything in between.
        SoilMoisture saved = realm.where(SoilMoisture.class).like("soilMoistureId", "13*2024-05-20").findFirst();
        assertNotNull(saved);
        assertEquals(1.0, saved.getSoilLayerUnit1(), 0);
        assertEquals(34.0, saved.getSoilMoistureLayer1(), 0);
        assertEquals(6.5, saved.getSoilLayerUnit2(), 0);
    }

    @Test
    public void deletingOneOfTwoSavedEntriesAndSavingAgainLeavesTheOtherOnTheServer() throws Exception {
        View view = TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_data)).getView();
        DataTestSupport.waitForLoad();
        ((RecyclerView) view.findViewById(R.id.rv_dados_headers)).getChildAt(1).performClick();
        idle();
        RecyclerView rows = view.findViewById(R.id.rv_data_soilmoisture_fields);
        // Grades both layers of rows 0 and 1 (fields 11 and 12), saves, and waits until the server
        // holds one entry for each field.
        gradeTwoLayers(rows, 0);
        gradeTwoLayers(rows, 1);
        view.findViewById(R.id.fab_data_soilmoisture_save).performClick();
        Await.until(() -> onServer(11) == 1 && onServer(12) == 1);
        TestApp.settle();

        // Deleting field 12's entry and saving must not take field 11's entry off the server.
        deleteSecondRowAndSave(view, rows);
        assertEquals(1, onServer(11));

        // grades again on the deleted row, then a second delete
        gradeTwoLayers(rows, 1);
        view.findViewById(R.id.fab_data_soilmoisture_save).performClick();
        // Waits for the regraded field 12 entry to reach the server before it is deleted a second
        // time.
        Await.until(() -> onServer(12) == 1);
        TestApp.settle();
        deleteSecondRowAndSave(view, rows);
        // The second delete must also leave field 11's single entry in place.
        assertEquals(1, onServer(11));
    }

    @Test
    public void rowsFollowTheFieldsOfTheFarmPickedInTheHome() throws Exception {
        ClientActivity home = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_data);
        View view = TabTestSupport.tab(home).getView();
        DataTestSupport.waitForLoad();
        ((RecyclerView) view.findViewById(R.id.rv_dados_headers)).getChildAt(1).performClick();
        idle();
        RecyclerView rows = view.findViewById(R.id.rv_data_soilmoisture_fields);
        ((Spinner) home.findViewById(R.id.sp_activity_client_farms)).setSelection(1);
        Await.until(() -> title(rows).equals("Pivô Soja"));
        TestApp.settle();

        Realm.getDefaultInstance().executeTransaction(r -> FarmDAO.getFarm(r, 2).getFields().first().realmSet$name("Pivô Soja Norte"));
        idle();
        assertEquals("Pivô Soja Norte", title(rows));
    }

    private static String title(RecyclerView rows) {
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_adapter_cr_soil_moisture_field_title)).getText().toString();
    }

    private static void gradeTwoLayers(RecyclerView rows, int row) {
        // Selects grade entry 1 on both layer spinners of the row, idling after each so the
        // adapter handles one selection at a time.
        for (int layer : new int[]{R.id.sp_adapter_cr_soil_moisture_layer1, R.id.sp_adapter_cr_soil_moisture_layer2}) {
            ((Spinner) rows.getChildAt(row).findViewById(layer)).setSelection(1);
            idle();
        }
    }

    private static void deleteSecondRowAndSave(View view, RecyclerView rows) {
        // the value keeps the focus, as after typing in it, while the save redraws the row
        rows.getChildAt(1).findViewById(R.id.tv_adapter_cr_soil_moisture_layer1_value).requestFocus();
        rows.getChildAt(1).findViewById(R.id.ib_adapter_soil_moisture_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        view.findViewById(R.id.fab_data_soilmoisture_save).performClick();
        // Waits until the sync has emptied field 12's list on the server.
        Await.until(() -> onServer(12) == 0);
        TestApp.settle();
    }

    /** Soil moisture entries the server holds for the field. */
    private static int onServer(int fieldId) {
        // Counts the entries in the server's soilMoistures list for that field of farm 1.
        return DataTestSupport.onServer(fieldId, "soilMoistures").size();
    }

    @Test
    public void rowIsCompleteWhenNoFilledLayerIsFollowedByAnEmptyOne() {
        // Built with an empty field list and null for the other three arguments, only to call
        // areAllLayersFilled on a lone SoilMoisture.
        DataSoilMoistureAdapter adapter = new DataSoilMoistureAdapter(
                android.view.LayoutInflater.from(App.getGlobalContext()), new RealmList<>(), null, null, null);
        SoilMoisture sm = new SoilMoisture();
        // Layers count from 1. With layers 1 and 2 set and 3 empty, filled layer 2 is followed by
        // an empty one, so the row is incomplete; setting layer 3 completes it; clearing layer 1
        // keeps it complete, since an empty layer before filled ones breaks nothing.
        sm.setNumberOfLayers(3);
        sm.setSoilMoistureLayerAt(1, 20.0);
        sm.setSoilMoistureLayerAt(2, 21.0);
        assertFalse(adapter.areAllLayersFilled(sm));
        sm.setSoilMoistureLayerAt(3, 22.0);
        assertTrue(adapter.areAllLayersFilled(sm));
        sm.setSoilMoistureLayerAt(1, null);
        assertTrue(adapter.areAllLayersFilled(sm));
    }
}
