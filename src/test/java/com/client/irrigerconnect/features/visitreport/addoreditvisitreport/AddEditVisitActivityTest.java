/*
 * Tests for AddEditVisitActivity. They run a visit through choosing its type, ticking system
 * activities, writing an observation, picking a photo through ImagePickerActivity, and ending it
 * so it is uploaded to StandInServer. Each test resets the server and passes the consultant login
 * result to App.initAccount. open keeps the last ActivityController in opened so the rotation test
 * can recreate it. stored counts rows of the open visit in Realm, and rowDialogs reaches the child
 * fragment manager that holds the per-row dialogs.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import io.realm.Realm;
import server.StandInServer;
import server.Store;

/**
 * A visit is started from the home's visit list by its type, gets activities and a photo, and is ended for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEditVisitActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() {
        StandInServer.shared().reset();
        App.initAccount(App.getGlobalContext(), TestUsers.login(TestUsers.CONSULTANT, "consultor123"));
    }

    /**
     * Overwritten by each open, so recreate always works on the activity opened last.
     */
    private static ActivityController<AddEditVisitActivity> opened;

    private static Activity open(Intent intent) {
        opened = Robolectric.buildActivity(AddEditVisitActivity.class, intent);
        return opened.setup().get();
    }

    private static Intent newVisit() {
        // The farm id is given as a long, as getLongExtra on the receiving side expects.
        return new Intent(RuntimeEnvironment.getApplication(), AddEditVisitActivity.class).putExtra("farm_id", 1L);
    }

    /** What the start-visit action of the farm's visit list in the home starts. */
    private static Intent startedFromTheVisitList() throws InterruptedException {
        View list = TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_visit_report)).getView();
        waitFor(() -> list.findViewById(R.id.tv_activity_visit_report_start_visit).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.iv_activity_visit_report_start_visit).performClick();
        // Read from the application's shadow, because the visit list starts the activity through
        // the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A new initial visit of farm 1 with the activity of the given row ticked. */
    private static Activity newInitialVisitTicking(int row) throws InterruptedException {
        Activity activity = open(newVisit());
        // The type step is shown only after loading, so its view is awaited before the click.
        waitFor(() -> activity.findViewById(R.id.tv_visit_add_visit_report_type_initial) != null);
        activity.findViewById(R.id.tv_visit_add_visit_report_type_initial).performClick();
        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() == 2);
        rows(activity).getChildAt(row).findViewById(R.id.tv_add_edit_visit_report_system_activity_name).performClick();
        // The tick is complete once exactly one activity is stored for the open visit.
        waitFor(() -> stored(VisitReportActivity.class) == 1);
        return activity;
    }

    @Test
    public void startTickPhotographAndEndAVisit() throws Exception {
        Activity activity = open(startedFromTheVisitList());
        waitFor(() -> activity.findViewById(R.id.tv_visit_add_visit_report_type_initial) != null);
        activity.findViewById(R.id.tv_visit_add_visit_report_type_initial).performClick();

        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() == 2);
        // The initial type lists two activities, Soil assessment first.
        assertEquals("Soil assessment", ((TextView) rows(activity).getChildAt(0)
                .findViewById(R.id.tv_add_edit_visit_report_system_activity_name)).getText().toString());
        rows(activity).getChildAt(0).findViewById(R.id.tv_add_edit_visit_report_system_activity_name).performClick();
        waitFor(() -> stored(VisitReportActivity.class) == 1);

        // Next moves to the photo step.
        activity.findViewById(R.id.bt_visit_system_activities_next).performClick();
        waitFor(() -> activity.findViewById(R.id.iv_visit_photo_select) != null);
        pickPhoto(activity);
        waitFor(() -> stored(VisitReportPhoto.class) == 1);

        String id;
        try (Realm realm = Realm.getDefaultInstance()) {
            // The id is read before ending, because once the visit has ended, visitNotEnded no
            // longer matches it.
            id = realm.where(VisitReport.class).equalTo("visitNotEnded", true).findFirst().getIdUuid();
        }
        shadowOf(activity).clickMenuItem(R.id.action_ok);
        // The main looper is run so the close_visit confirmation dialog is shown before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ConfirmationDialogFragment dialog = (ConfirmationDialogFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("close_visit");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);

        // the ended visit is sent at once, with its activity and photo
        Store server = StandInServer.shared().store();
        // The ended visit must reach the server with an endDate, and with the activity and photo
        // linked to it through visitReportId.
        Await.until(() -> server.find("visitReports", "idUuid", id) != null
                && server.find("visitReports", "idUuid", id).has("endDate")
                && server.find("visitActivities", "visitReportId", id) != null
                && server.find("visitPhotos", "visitReportId", id) != null);
    }

    @Test
    public void changingTheTypeDropsTheActivities() throws Exception {
        Activity activity = newInitialVisitTicking(1);
        String visitId;
        try (Realm realm = Realm.getDefaultInstance()) {
            visitId = realm.where(VisitReport.class).findFirst().getIdUuid();
        }

        // Reopens the same visit for editing through the id_visit extra instead of farm_id.
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), AddEditVisitActivity.class).putExtra("id_visit", visitId));
        waitFor(() -> edit.findViewById(R.id.tv_visit_add_visit_report_type_followup) != null);
        edit.findViewById(R.id.tv_visit_add_visit_report_type_followup).performClick();

        // Switching to follow-up replaces the activity list, and the ticked activity of the
        // initial type stops counting as stored.
        waitFor(() -> rows(edit) != null && rows(edit).getChildCount() == 2 && stored(VisitReportActivity.class) == 0);
        assertEquals("Pivot calibration", ((TextView) rows(edit).getChildAt(0)
                .findViewById(R.id.tv_add_edit_visit_report_system_activity_name)).getText().toString());
        assertFalse(((android.widget.CheckBox) rows(edit).getChildAt(0)
                .findViewById(R.id.cb_add_edit_visit_report_system_activity_selected)).isChecked());
        try (Realm realm = Realm.getDefaultInstance()) {
            // The new type is also stored on the visit.
            assertEquals(VisitReport.VisitType.FOLLOWUP.getCode(), realm.where(VisitReport.class).findFirst().getVisitType());
        }
    }

    @Test
    public void untickingAnActivityWithObservationsAsksFirst() throws Exception {
        Activity activity = newInitialVisitTicking(0);

        // The description icon opens a dialog tagged "desc 0" in the content fragment's child
        // manager.
        rows(activity).getChildAt(0).findViewById(R.id.iv_add_edit_visit_report_system_activity_description).performClick();
        androidx.fragment.app.FragmentManager rowDialogs = rowDialogs(activity);
        waitFor(() -> rowDialogs.findFragmentByTag("desc 0") != null);
        androidx.fragment.app.DialogFragment description = (androidx.fragment.app.DialogFragment) rowDialogs.findFragmentByTag("desc 0");
        ((android.widget.EditText) description.getDialog().findViewById(R.id.et_visit_report_activity_description)).setText("Solo compactado");
        ((AlertDialog) description.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            // Each check opens and closes its own Realm, so it sees the latest committed
            // description.
            try (Realm realm = Realm.getDefaultInstance()) {
                return "Solo compactado".equals(realm.where(VisitReportActivity.class).findFirst().getDescription());
            }
        });

        // The checked box and the selected description icon show that the observation is linked to
        // the row.
        waitFor(() -> ((android.widget.CheckBox) rows(activity).getChildAt(0)
                .findViewById(R.id.cb_add_edit_visit_report_system_activity_selected)).isChecked()
                && rows(activity).getChildAt(0).findViewById(R.id.iv_add_edit_visit_report_system_activity_description).isSelected());
        TabTestSupport.idle();
        // Clicking the name of a ticked row that has an observation asks first. Until confirmed,
        // the activity stays stored.
        rows(activity).getChildAt(0).findViewById(R.id.tv_add_edit_visit_report_system_activity_name).performClick();
        waitFor(() -> rowDialogs.findFragmentByTag("confirma_delecao_0") != null);
        assertEquals(1, stored(VisitReportActivity.class));
        ConfirmationDialogFragment confirm = (ConfirmationDialogFragment) rowDialogs.findFragmentByTag("confirma_delecao_0");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> stored(VisitReportActivity.class) == 0);
    }

    /** A save that fails (here: the database is in another write) leaves the next choice or tick working, and crashes nothing. */
    @Test
    public void failedSavesLeaveTheStepsWorking() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava passes to its global handler are collected instead of thrown; the
        // finally block puts the default handler back for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try (Realm busy = Realm.getDefaultInstance()) {
            Activity activity = open(newVisit());
            waitFor(() -> activity.findViewById(R.id.tv_visit_add_visit_report_type_initial) != null);
            // The open write transaction on this thread is the failing condition the test
            // describes. Each step is tried while it is open and repeated after it is cancelled.
            busy.beginTransaction();
            activity.findViewById(R.id.tv_visit_add_visit_report_type_initial).performClick();
            TabTestSupport.idle();
            busy.cancelTransaction();
            activity.findViewById(R.id.tv_visit_add_visit_report_type_initial).performClick();
            waitFor(() -> rows(activity) != null && rows(activity).getChildCount() == 2);
            busy.beginTransaction();
            rows(activity).getChildAt(0).findViewById(R.id.tv_add_edit_visit_report_system_activity_name).performClick();
            // The pause gives work not run by the main looper time to try its save while the
            // transaction is still open.
            Thread.sleep(400);
            TabTestSupport.idle();
            busy.cancelTransaction();
            rows(activity).getChildAt(0).findViewById(R.id.tv_add_edit_visit_report_system_activity_name).performClick();
            waitFor(() -> stored(VisitReportActivity.class) == 1);
            // Exactly one is stored after the retry, so the failed attempt left nothing behind.
            assertEquals(1, stored(VisitReportActivity.class));

            activity.findViewById(R.id.bt_visit_system_activities_next).performClick();
            waitFor(() -> activity.findViewById(R.id.iv_visit_photo_select) != null);
            busy.beginTransaction();
            pickPhoto(activity);
            TabTestSupport.idle();
            busy.cancelTransaction();
            // None of the failed saves reached the RxJava error handler.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** Rotating with a row's observations open rebuilds the screen; the dialog, whose row is gone, closes. */
    @Test
    public void rotatingWithTheObservationsOpen() throws Exception {
        Activity activity = newInitialVisitTicking(0);
        rows(activity).getChildAt(0).findViewById(R.id.iv_add_edit_visit_report_system_activity_description).performClick();
        waitFor(() -> rowDialogs(activity).findFragmentByTag("desc 0") != null);

        // Recreating the last controller rebuilds the activity as a rotation does.
        Activity rotated = opened.recreate().get();
        waitFor(() -> rows(rotated) != null && rows(rotated).getChildCount() == 2);
        // The dialog of the rebuilt row is gone after the rotation.
        assertNull(rowDialogs(rotated).findFragmentByTag("desc 0"));
    }

    private static androidx.fragment.app.FragmentManager rowDialogs(Activity activity) {
        // Throws a NullPointerException if content_fragment is not present.
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.content_fragment).getChildFragmentManager();
    }

    /** Picks a photo in the photo step, as the picker stand-in gives it. */
    private static void pickPhoto(Activity activity) {
        // The select icon starts the picker for a result, and the picker activity is built from
        // that intent to get its result. The photo file must exist before the result is handed
        // back through the same request intent.
        activity.findViewById(R.id.iv_visit_photo_select).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Activity pickerActivity = Robolectric.buildActivity(ImagePickerActivity.class, picker.intent).setup().get();
        Intent picked = shadowOf(pickerActivity).getResultIntent();
        assertTrue(new File(picked.getData().getPath()).exists());
        shadowOf(activity).receiveResult(picker.intent, shadowOf(pickerActivity).getResultCode(), picked);
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv_visit_system_activities);
    }

    /** Rows of the type still counting as the open visit's (not marked for deletion). */
    private static long stored(Class<? extends io.realm.RealmObject> type) {
        // Opens its own Realm on each call, so it can be polled inside waitFor. It returns 0 when
        // no visit is open.
        try (Realm realm = Realm.getDefaultInstance()) {
            VisitReport open = realm.where(VisitReport.class).equalTo("visitNotEnded", true).findFirst();
            return open == null ? 0 : realm.where(type).equalTo("visitReportId", open.getIdUuid())
                    .equalTo("isDeleteFromServerRequested", false).findAll().size();
        }
    }
}
