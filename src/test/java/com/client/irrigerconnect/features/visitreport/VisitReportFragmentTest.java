package com.client.irrigerconnect.features.visitreport;

import static com.client.irrigerconnect.features.visitreport.VisitTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * J32: the farm's visit list, newest first, and the offer to start a visit.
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
        VisitTests.logIn(301, 6);
    }

    private View show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VisitReportFragment.newInstance(1)).commitNow();
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void listsTheFarmsVisitsNewestFirst() throws Exception {
        View root = show();
        RecyclerView list = root.findViewById(R.id.rv_visit_report_visits);
        waitFor(() -> list.getChildCount() == 2);
        waitFor(() -> "1".equals(text(list.getChildAt(1), R.id.tv_visit_report_visit_photos)));

        assertEquals("Visita de acompanhamento", text(list.getChildAt(0), R.id.tv_visit_report_visit_type));
        assertEquals("Visita inicial", text(list.getChildAt(1), R.id.tv_visit_report_visit_type));
        assertEquals("02/03/26 12:00", text(list.getChildAt(1), R.id.tv_visit_report_visit_start_date));
        assertEquals("1", text(list.getChildAt(1), R.id.tv_visit_report_visit_activities));
        assertEquals(R.drawable.ic_photo_sent, shadowOf(((android.widget.ImageView) list.getChildAt(1)
                .findViewById(R.id.iv_visit_report_visit_photo_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, root.findViewById(R.id.tv_visit_report_warning_no_reports).getVisibility());
        waitFor(() -> root.findViewById(R.id.tv_activity_visit_report_start_visit).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyFarmSaysNoReports() throws Exception {
        StandInServer.shared().store().list("visitReports").remove(1);
        StandInServer.shared().store().list("visitReports").remove(0);
        View root = show();
        waitFor(() -> root.findViewById(R.id.tv_visit_report_warning_no_reports).getVisibility() == View.VISIBLE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
