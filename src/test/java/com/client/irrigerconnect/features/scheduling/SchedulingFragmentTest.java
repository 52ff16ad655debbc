package com.client.irrigerconnect.features.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SchedulingFragmentTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void logIn() throws Exception {
        StandInServer.shared().reset();
        SchedulingHost.logIn("cliente@fazenda.example", "cliente123");
    }

    @Test
    public void latestScheduleListsEquipmentAndOpensDetail() {
        FragmentActivity activity = SchedulingHost.show(SchedulingFragment.newInstance(1));
        RecyclerView list = activity.findViewById(R.id.rv_fragment_scheduling_items);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        View row = list.getChildAt(0);
        assertEquals("Pivô Central 1",
                ((TextView) row.findViewById(R.id.tv_scheduling_equipment_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_scheduling_equipment_fields)).getText()
                .toString().startsWith("Pivô 1: 21/05/2024, 12,00 mm"));

        row.performClick();
        SchedulingHost.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment)
                instanceof SchedulingDetailFragment);
    }
}
