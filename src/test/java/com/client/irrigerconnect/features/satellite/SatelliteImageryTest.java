/*
 * Robolectric tests that open the SAFER and NVDI tabs of the client home and read each image row
 * as plain text. They check how the rows are ordered and filtered by cloud cover and field, and
 * the NVDI chain from vegetation to observations to statistics. StandInServer is reset once for
 * the class, and each test logs in as the client before opening a tab. rowTexts reads only the row
 * views that are attached, not the adapter items, so every wait checks the adapter count and the
 * number of laid-out rows together.
 */
package com.client.irrigerconnect.features.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.satellite.nvdi.images.observation.NvdiObservationsActivity;
import com.client.irrigerconnect.features.satellite.nvdi.images.statistic.NvdiStatisticsActivity;
import com.client.irrigerconnect.features.satellite.nvdi.images.vegetation.NvdiVegetationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The SAFER and NVDI image lists of the client's first farm (field "Pivô 1": SAFER images of
 * 06/05 at 5 %, 11/05 at 25 %, 16/05 without cloud value; NVDI images of 05/05, 10/05 and 15/05 at
 * 5, 25 and 60 %).
 */
@RunWith(RobolectricTestRunner.class)
public class SatelliteImageryTest {

    /**
     * A single reset serves the whole class; neither test writes to the server store.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.shared().reset();
    }

    @Before
    public void logIn() throws Exception {
        // Logging in before each test gives the drawer the client's farms, which the image lists
        // belong to.
        TestUsers.login(TestUsers.CLIENT, "cliente123");
    }

    @Test
    public void saferListsTheFieldImagesNewestFirstUnderTheChosenCloudCover() throws Exception {
        FragmentActivity activity = openFromDrawer(R.id.navbar_tab_safer);
        // The same list id is used on the NVDI tab.
        RecyclerView list = activity.findViewById(R.id.Satellite_Safer_rvImages);
        Spinner cloud = activity.findViewById(R.id.Satellite_Safer_spCloudCoverage);

        // With the default 30 % threshold all three SAFER images stay: 5 %, 25 % and the one with
        // no cloud value. The second condition waits until at least two rows are really laid out,
        // because rowTexts would otherwise see nothing.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && rowTexts(list).size() >= 2);
        assertEquals("30.0%", cloud.getSelectedItem());
        // The list is newest first, and the image with no cloud value is kept and labelled "não
        // informado" instead of being dropped.
        assertEquals("[16/05/2024 Pivô 1 Nuvens: não informado, 11/05/2024 Pivô 1 Nuvens: 25%]",
                rowTexts(list).subList(0, 2).toString());

        // After choosing the first threshold entry the count falls to 2. The 25 % image goes,
        // while the one without a value and the 5 % one stay, so 06/05 becomes the second row.
        cloud.setSelection(0);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && rowTexts(list).size() == 2);
        assertEquals("06/05/2024 Pivô 1 Nuvens: 5%", rowTexts(list).get(1));

        ((Spinner) activity.findViewById(R.id.Satellite_Safer_spFields)).setSelection(2);
        // The field at spinner position 2 has no SAFER images, so the list empties and the
        // no-items text shows.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Satellite_Safer_tvNoItems).getVisibility());
    }

    @Test
    public void nvdiRowOpensItsVegetationObservationsAndStatistics() throws Exception {
        FragmentActivity activity = openFromDrawer(R.id.navbar_tab_nvdi);
        RecyclerView list = activity.findViewById(R.id.Satellite_Safer_rvImages);

        // Of the NVDI images at 5, 25 and 60 %, the 30 % default keeps two, and 10/05 sorts before
        // 05/05.
        waitFor(() -> rowTexts(list).size() == 2);
        assertEquals("10/05/2024 Pivô 1 Nuvens: 25%", rowTexts(list).get(0));

        // Under Robolectric the click only records the intent, so each next screen is built by
        // hand from that recorded intent, which carries its extras.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NvdiVegetationActivity.class.getName(), intent.getComponent().getClassName());
        NvdiVegetationActivity vegetation = Robolectric.buildActivity(NvdiVegetationActivity.class, intent).setup().get();
        assertEquals("Vegetação", text(vegetation, R.id.toolbar_title));
        assertEquals("Fazenda Boa Vista", text(vegetation, R.id.Satellite_Nvdi_tvFarmName));
        assertEquals("Pivô 1", text(vegetation, R.id.Satellite_Nvdi_tvFieldName));

        // The observation icon starts the observations screen and also finishes the vegetation
        // screen, so the two replace each other rather than stack.
        vegetation.findViewById(R.id.Satellite_Nvdi_ivObservation).performClick();
        assertTrue(vegetation.isFinishing());
        intent = shadowOf(vegetation).getNextStartedActivity();
        NvdiObservationsActivity observations = Robolectric.buildActivity(NvdiObservationsActivity.class, intent).setup().get();
        assertEquals("Observações", text(observations, R.id.toolbar_title));
        // The info line joins the image date and the cloud cover with a newline.
        assertEquals("Data da imagem: 10/05/2024\nNuvens: 25%", text(observations, R.id.Satellite_Nvdi_tvInfo));

        observations.findViewById(R.id.Satellite_Nvdi_ivStatistics).performClick();
        intent = shadowOf(observations).getNextStartedActivity();
        assertEquals(NvdiStatisticsActivity.class.getName(), intent.getComponent().getClassName());
        NvdiStatisticsActivity statistics = Robolectric.buildActivity(NvdiStatisticsActivity.class, intent).setup().get();
        assertEquals("Estatísticas", text(statistics, R.id.toolbar_title));
        assertEquals("Pivô 1", text(statistics, R.id.Satellite_Nvdi_tvFieldName));

        // The NVDI icon on the statistics screen closes it; no further activity is checked.
        statistics.findViewById(R.id.Satellite_Nvdi_ivNvdi).performClick();
        assertTrue(statistics.isFinishing());
    }

    private static FragmentActivity openFromDrawer(int item) throws InterruptedException {
        return TabTestSupport.open(ClientActivity.class, item);
    }

    /**
     * Throws a ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Date, field name and cloud cover of each row shown. */
    private static List<String> rowTexts(RecyclerView list) {
        // The row order is the order of the RecyclerView's attached children. Rows scrolled out or
        // not yet laid out are missing, and the trailing space from collect is trimmed away.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(list.getChildAt(i), text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    /**
     * Walks the tree depth first, so the text follows the order of the views in the row layout.
     * TextView subclasses count as text and are not descended into, and views that are neither
     * TextView nor ViewGroup, such as images, add nothing.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /**
     * Hands over to Await.until, which decides how long to keep checking.
     */
    private static void waitFor(BooleanSupplier condition) {
        Await.until(condition);
    }
}
