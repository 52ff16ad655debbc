/*
 * Checks the decision tab rows for the client's first farm under each decision view type stored in
 * Preferences. row() opens ClientActivity on the decision tab anew, scrolls to the position and
 * returns that bound holder's view. value() searches a row's view tree for the item whose title
 * text matches and returns the value text beside it. The Brazilian view tests read the date, ITN,
 * irrigation time and speed per item, and the American view test expects an empty details
 * container.
 */
package com.client.irrigerconnect.features.decision;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The decision tab of the client's first farm: "Pivô 1" (green, no irrigation due) and "Pivô 2"
 * (yellow, 14.5 h of irrigation at 40 %).
 */
@RunWith(RobolectricTestRunner.class)
public class DecisionFragmentTest {

    @BeforeClass
    public static void startServer() {
        // The server is reset once per class and the tests only read its data, so they can share
        // it.
        StandInServer.shared().reset();
    }

    @Before
    public void logIn() throws Exception {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
    }

    private View row(int position) throws InterruptedException {
        // Each call starts a new activity, so the view type preference must be set before it.
        RecyclerView rv = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_decision)
                .findViewById(R.id.rv_fragment_decision_fields);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the list is scrolled there and idled first.
        rv.scrollToPosition(position);
        TabTestSupport.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String value(View view, String title) {
        // Depth-first: a group matches only when the title view is its direct child, so the value
        // comes from the same item as the title, not from a nested item found through
        // findViewById.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            TextView tvTitle = group.findViewById(R.id.tv_adapter_decisoes_item_title);
            // contentEquals compares the title with the CharSequence text without converting it to
            // a String first.
            if (tvTitle != null && tvTitle.getParent() == group && title.contentEquals(tvTitle.getText())) {
                return ((TextView) group.findViewById(R.id.tv_adapter_decisoes_item_value)).getText().toString();
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                String value = value(group.getChildAt(i), title);
                if (value != null) return value;
            }
        }
        // Null for a non-group view, or for a group where no item has that title.
        return null;
    }

    @Test
    public void brazilianViewShowsEachFieldsDecision() throws Exception {
        Preferences.getInstance().setPref(Preferences.Constants.KEY_DECISION_VIEW_TYPE,
                Preferences.Constants.VALUE_DECISION_VIEW_TYPE_BRAZILIAN);

        View pivot2 = row(1);

        assertEquals("Pivô 2", ((TextView) pivot2.findViewById(R.id.tv_adapter_decision_field_name)).getText().toString());
        // The severity bar's background is a ColorDrawable, compared with the severity_3 colour
        // resolved from the row's context.
        assertEquals(ContextCompat.getColor(pivot2.getContext(), R.color.severity_3),
                ((ColorDrawable) pivot2.findViewById(R.id.v_adapter_decision_severity).getBackground()).getColor());
        assertEquals("20/05/2024", value(pivot2, "Data"));
        assertEquals("12,60 mm", value(pivot2, "ITN"));
        assertEquals("14.5 h", value(pivot2, "Tempo de irrigação"));
        assertEquals("40 %", value(pivot2, "Velocidade"));
    }

    @Test
    public void withoutIrrigationTimeSpeedAndTimeShowDash() throws Exception {
        Preferences.getInstance().setPref(Preferences.Constants.KEY_DECISION_VIEW_TYPE,
                Preferences.Constants.VALUE_DECISION_VIEW_TYPE_BRAZILIAN);

        View pivot1 = row(0);

        assertEquals("-", value(pivot1, "Tempo de irrigação"));
        assertEquals("-", value(pivot1, "Velocidade"));
    }

    @Test
    public void americanViewShowsNoDetails() throws Exception {
        Preferences.getInstance().setPref(Preferences.Constants.KEY_DECISION_VIEW_TYPE,
                Preferences.Constants.DECISION_VIEW_TYPE_AMERICAN);

        View pivot1 = row(0);

        // The American view leaves the details frame with no children.
        assertEquals(0, ((ViewGroup) pivot1.findViewById(R.id.fl_adapter_decision_details)).getChildCount());
    }
}
