/*
 * Exercises the records sections of the Data tab, reached through headers 0, 2 and 3, where each
 * field row has a check box for one kind of mark on the loaded day. setUp resets the server, logs
 * in, stores the last update and last sent times, opens the tab and waits for the first load.
 * open() then taps a header and returns the check box of one row. The tests mark an irrigation and
 * follow it to the server, delete a precipitation after a confirmation, follow a farm change and a
 * Realm rename, and pick another day in the date dialog.
 */
package com.client.irrigerconnect.features.data;

import static com.client.irrigerconnect.features.TabTestSupport.idle;
import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static com.client.irrigerconnect.features.data.DataTestSupport.onServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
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
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.bus.ForecastUpdateRequest;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.data.Irrigation;
import com.client.irrigerconnect.model.data.Precipitation;
import com.evnenix.library.CircleCheckBox;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.Store;

/**
 * Irrigation, precipitation and flag marks per field and day, saved offline and sent by the sync;
 * after a send the Data FAB asks for a recalculation.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRecordsFragmentTest {

    private View view;
    /**
     * One Realm instance per test instance, opened when JUnit constructs it, serves the queries
     * and the rename transaction below.
     */
    private final Realm realm = Realm.getDefaultInstance();

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.shared().reset();
        DataTestSupport.login();
        // Both preferences are written before the tab opens, so the fragment finds them when it
        // first reads them.
        Preferences.getInstance().setPref("last_update_time", "2024-01-01 00:00");
        Preferences.getInstance().setPref("last_time_sent_data", "2023-01-01 00:00");
        view = TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_data)).getView();
        // Header rows exist only after the first load, so every test starts once its progress
        // dialog has closed.
        DataTestSupport.waitForLoad();
    }

    private RecyclerView headers() {
        return view.findViewById(R.id.rv_dados_headers);
    }

    /**
     * header and field are child indexes, not adapter positions, so the header and the row must
     * both be laid out on screen; idle lets the section's list bind before the row is read.
     */
    private CircleCheckBox open(int header, int field) {
        headers().getChildAt(header).performClick();
        idle();
        return ((RecyclerView) view.findViewById(R.id.rv_data_records_fields)).getChildAt(field)
                .findViewById(R.id.cb_adapter_data_record);
    }

    @Test
    public void irrigationMarkIsSentAndFabAsksForRecalculation() throws Exception {
        // Nothing has been sent since setUp, and the refresh FAB starts hidden.
        assertEquals(View.GONE, view.findViewById(R.id.fab_dados_atualizar).getVisibility());
        // Header 0, third row: the row of field 13, whose irrigation is not marked on the loaded
        // day.
        CircleCheckBox box = open(0, 2);
        assertFalse(box.isChecked());

        box.performClick();
        view.findViewById(R.id.fab_data_records_save).performClick();
        // The save stores the mark in Realm and the sync sends it; once the record appears, the
        // server must hold it and no irrigation may still carry isUploadNeeded.
        waitFor(() -> realm.where(Irrigation.class).equalTo("irrigationId", "13|2024-05-20 00:00:00").findFirst() != null);
        assertNotNull(Store.find(onServer(13, "irrigations"), "irrigationId", "13|2024-05-20 00:00:00"));
        assertNull(realm.where(Irrigation.class).equalTo("isUploadNeeded", true).findFirst());

        // Tapping the current-section label returns to the headers, where the FAB must now show
        // after the send.
        view.findViewById(R.id.tv_dados_info_fragment_atual).performClick();
        idle();
        View fab = view.findViewById(R.id.fab_dados_atualizar);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // A @Subscribe method defaults to ThreadMode.POSTING, so the FAB's request is delivered
        // inside performClick and counted before the collector is unregistered.
        Requests requests = new Requests();
        EventBus.getDefault().register(requests);
        fab.performClick();
        EventBus.getDefault().unregister(requests);
        assertEquals(1, requests.posted.size());
    }

    /**
     * Collects ForecastUpdateRequest events; EventBus needs the class and its subscriber method to
     * be public to register it.
     */
    public static class Requests {
        final List<ForecastUpdateRequest> posted = new ArrayList<>();

        @Subscribe
        public void on(ForecastUpdateRequest request) {
            posted.add(request);
        }
    }

    @Test
    public void precipitationIsDeletedAfterConfirmation() throws Exception {
        // Header 2, first row: field 11 already has a precipitation on the loaded day, so its box
        // starts checked.
        CircleCheckBox box = open(2, 0);
        assertTrue(box.isChecked());

        ((RecyclerView) view.findViewById(R.id.rv_data_records_fields)).getChildAt(0)
                .findViewById(R.id.ib_adapter_data_record_delete).performClick();
        // The delete button asks first; only the positive button carries out the delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The confirmed delete unchecks the box at once, while nothing goes to the server until
        // the save below.
        assertFalse(box.isChecked());

        view.findViewById(R.id.fab_data_records_save).performClick();
        // The sync empties field 11's precipitations on the server; the local record for the day
        // is checked separately because it may go after the server copy.
        waitFor(() -> onServer(11, "precipitations").size() == 0);
        assertEquals(0, onServer(11, "precipitations").size());
        // The like pattern matches any time on 2024-05-20, so the query does not depend on the
        // stored hour.
        waitFor(() -> realm.where(Precipitation.class).equalTo("fieldId", 11L).like("date", "2024-05-20*").findFirst() == null);
        assertNull(realm.where(Precipitation.class).equalTo("fieldId", 11L).like("date", "2024-05-20*").findFirst());
    }

    @Test
    public void rowsFollowTheFieldsOfTheFarmPickedInTheHome() throws Exception {
        // Section 0 is opened first, then the home's farm spinner moves to index 1; the list must
        // switch to that farm's fields, whose first is named "Pivô Soja".
        open(0, 0);
        RecyclerView rows = view.findViewById(R.id.rv_data_records_fields);
        ((Spinner) view.getRootView().findViewById(R.id.sp_activity_client_farms)).setSelection(1);
        Await.until(() -> title(rows).equals("Pivô Soja"));
        TestApp.settle();

        // The rename of farm 2's first field is a plain Realm write with no new farm pick, so the
        // row must show it from the change alone.
        realm.executeTransaction(r -> FarmDAO.getFarm(r, 2).getFields().first().realmSet$name("Pivô Soja Norte"));
        idle();
        assertEquals("Pivô Soja Norte", title(rows));
    }

    private static String title(RecyclerView rows) {
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_adapter_data_record_field_title)).getText().toString();
    }

    @Test
    public void flagOfAnotherDayShowsAfterPickingIt() throws Exception {
        // Tapping the date label opens a DatePickerDialog; its month is zero-based, so 2024, 4, 18
        // is 18 May 2024.
        view.findViewById(R.id.tv_dados_datahora).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 18);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming a new day starts another load; the section is opened only after its dialog
        // closes.
        DataTestSupport.waitForLoad();

        // Header 3 holds the flags: on the 18th field row 0 is flagged and row 2 is not.
        assertTrue(open(3, 0).isChecked());
        assertFalse(((RecyclerView) view.findViewById(R.id.rv_data_records_fields)).getChildAt(2)
                .<CircleCheckBox>findViewById(R.id.cb_adapter_data_record).isChecked());
    }
}
