package com.client.irrigerconnect.features.visitreport.visits.details;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.visitreport.VisitReportFragment;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * J34: a visit's details open from the list; only its author gets the edit icon.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitReportDetailsActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    /** Opens the older visit (v-1) of farm 1 from the visit list. */
    private static Activity openFromList(View root) throws Exception {
        RecyclerView list = root.findViewById(R.id.rv_visit_report_visits);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VisitReportDetailsActivity.class, started).setup().get();
    }

    @Test
    public void authorSeesTheVisitAndMayEditIt() throws Exception {
        TestUsers.login(TestUsers.CONSULTANT, "consultor123");
        Activity details = openFromList(TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_visit_report)).getView());
        RecyclerView activities = details.findViewById(R.id.rv_visit_report_details_done_activities);
        waitFor(() -> activities.getChildCount() == 1 && "Soil assessment".equals(text(activities.getChildAt(0), R.id.tv_visit_details_activity_name)));
        RecyclerView photos = details.findViewById(R.id.rv_visit_report_details_photos);
        waitFor(() -> photos.getChildCount() == 1);

        assertEquals("Visita inicial", text(details.getWindow().getDecorView(), R.id.tv_visit_report_details_type));
        assertEquals("Solo seco no pivô 1", text(details.getWindow().getDecorView(), R.id.tv_visit_report_details_comment));
        assertEquals("Entrada do pivô", text(photos.getChildAt(0), R.id.tv_visit_details_photo_description));
        activities.getChildAt(0).performClick();
        waitFor(() -> "Umidade baixa".equals(text(activities.getChildAt(0), R.id.tv_visit_details_activity_description)));

        View edit = details.findViewById(R.id.iv_visit_report_details_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent editing = shadowOf(details).getNextStartedActivity();
        assertEquals(AddEditVisitActivity.class.getName(), editing.getComponent().getClassName());
        assertEquals("v-1", editing.getStringExtra("id_visit"));
    }

    @Test
    public void otherUsersMayNotEdit() throws Exception {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        // The client's home offers no visit list: the list is hosted alone.
        Activity details = openFromList(TabTestSupport.host(VisitReportFragment.newInstance(1)).findViewById(android.R.id.content));
        waitFor(() -> "Visita inicial".equals(text(details.getWindow().getDecorView(), R.id.tv_visit_report_details_type)));
        assertEquals(View.GONE, details.findViewById(R.id.iv_visit_report_details_edit).getVisibility());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
