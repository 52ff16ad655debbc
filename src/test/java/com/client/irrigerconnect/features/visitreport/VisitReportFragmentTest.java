/*
 * Tests for the visit report tab, logged in as the consultant. They cover the newest-first list
 * and its row details, the empty-farm message, the intent of the start-visit action, and that the
 * view model stops following Realm once the home is closed. The server is reset before each test
 * because one test removes visit reports from the store.
 */
package com.client.irrigerconnect.features.visitreport;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitActivity;
import com.client.irrigerconnect.model.data.SystemVisitReportActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import server.StandInServer;

/**
 * The farm's visit list, newest first, and the offer to start a visit.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitReportFragmentTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() {
        StandInServer.shared().reset();
        TestUsers.login(TestUsers.CONSULTANT, "consultor123");
    }

    @Test
    public void listsTheFarmsVisitsNewestFirst() throws Exception {
        View root = TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_visit_report)).getView();
        RecyclerView list = root.findViewById(R.id.rv_visit_report_visits);
        // The rows appear first; the photo and activity counts of the second row are filled in
        // later, so they are awaited separately.
        waitFor(() -> list.getChildCount() == 2);
        waitFor(() -> "1".equals(text(list.getChildAt(1), R.id.tv_visit_report_visit_photos))
                && "1".equals(text(list.getChildAt(1), R.id.tv_visit_report_visit_activities)));

        assertEquals("Visita de acompanhamento", text(list.getChildAt(0), R.id.tv_visit_report_visit_type));
        assertEquals("Visita inicial", text(list.getChildAt(1), R.id.tv_visit_report_visit_type));
        // The start date is shown as day/month/two-digit year and hour:minute.
        assertEquals("02/03/26 12:00", text(list.getChildAt(1), R.id.tv_visit_report_visit_start_date));
        assertEquals("1", text(list.getChildAt(1), R.id.tv_visit_report_visit_activities));
        assertEquals(R.drawable.ic_photo_sent, shadowOf(((android.widget.ImageView) list.getChildAt(1)
                .findViewById(R.id.iv_visit_report_visit_photo_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, root.findViewById(R.id.tv_visit_report_warning_no_reports).getVisibility());
        // The start-visit action shows up only once its state has loaded.
        waitFor(() -> root.findViewById(R.id.tv_activity_visit_report_start_visit).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.iv_activity_visit_report_start_visit).performClick();
        // The start is read from the application's shadow, because the intent is started through
        // the application.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddEditVisitActivity.class.getName(), start.getComponent().getClassName());
        // The default of -1 would show that the farm_id extra is missing.
        assertEquals(1L, start.getLongExtra("farm_id", -1));
    }

    @Test
    public void emptyFarmSaysNoReports() throws Exception {
        // Index 1 is removed before index 0 so that index 0 still points to the first report;
        // after both, farm 1 has no visits.
        StandInServer.shared().store().list("visitReports").remove(1);
        StandInServer.shared().store().list("visitReports").remove(0);
        // Hosts the fragment for farm 1 directly instead of through the home.
        View root = TabTestSupport.host(VisitReportFragment.newInstance(1)).findViewById(android.R.id.content);
        waitFor(() -> root.findViewById(R.id.tv_visit_report_warning_no_reports).getVisibility() == View.VISIBLE);
    }

    /** Once the home is closed, the list's view model no longer follows the stored activities. */
    @Test
    public void closingTheHomeStopsTheListsQueries() throws Exception {
        Fragment tab = TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_visit_report));
        // ViewModelProviders.of(tab) returns the same instance the fragment uses, so the flag read
        // here is the screen's own.
        VisitReportViewModel viewModel = ViewModelProviders.of(tab).get(VisitReportViewModel.class);
        waitFor(viewModel.canStartVisit::get);
        // After the home closes, every stored system activity is deleted. The idle runs any
        // notifications still pending before the check that the flag kept its value.
        TabTestSupport.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(SystemVisitReportActivity.class));
        }
        TabTestSupport.idle();
        assertTrue(viewModel.canStartVisit.get());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
