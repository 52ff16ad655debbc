/*
 * Tests that a User's regional settings drive its formatting and unit conversion. Gson here reads
 * only @Expose fields, so the user is built from minimal JSON. With only a userId the user keeps
 * metric units, comma decimals and day-first dates. After setNewConfiguracao sets settings 1 to 3
 * to "2", it converts to Fahrenheit, inches and miles per hour, with point decimals and
 * month-first dates.
 */
package com.client.irrigerconnect.model.data;

import static org.junit.Assert.assertEquals;

import com.client.irrigerconnect.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The regional settings of the user decide how the screens show and read values.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @BeforeClass
    public static void server() {
        server.StandInServer.shared();
    }

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Test
    public void metricUserSeesStoredValuesWithComma() {
        User user = gson.fromJson("{\"userId\":1}", User.class);

        // The last argument matches the decimals shown: 25.5 with 1 gives "25,5", and 12.7 with 2
        // gives "12,70".
        assertEquals("25,5", user.convert_C_to_F_IfNeeded(25.5, 2, 1));
        assertEquals("12,70", user.convert_MM_to_Pol_IfNeeded(12.7, 2, 2));
        assertEquals(3.0, user.convert_MPH_to_MS_IfNeeded(3.0), 0);
        assertEquals(R.string.unit_mm, user.getUnitMM_Pol());
        assertEquals("dd/MM/yyyy", user.getDataFormat(false, false));
    }

    @Test
    public void changedSettingsConvertBothWays() {
        User user = gson.fromJson("{\"userId\":1,\"numberConfiguration\":2}", User.class);
        user.setNewConfiguracao(1, "2");
        user.setNewConfiguracao(2, "2");
        user.setNewConfiguracao(3, "2");

        // Worked values: 25.5 × 1.8 + 32 = 77.9, 12.7 / 25.4 = 0.50 and 10 × 2.237 ≈ 22.37; the
        // reverse calls must bring 77.9 and 0.5 back to 25.5 and 12.7.
        assertEquals("77.9", user.convert_C_to_F_IfNeeded(25.5, 2, 1));
        assertEquals(25.5, user.convert_F_to_C_IfNeeded(77.9), 1e-9);
        assertEquals("0.50", user.convert_MM_to_Pol_IfNeeded(12.7, 2, 2));
        assertEquals(12.7, user.convert_Pol_to_MM_IfNeeded(0.5), 1e-9);
        assertEquals("22.37", user.convert_MS_to_MPH_IfNeeded(10, 2, 2));
        assertEquals(R.string.unit_pol, user.getUnitMM_Pol());
        assertEquals("°F", user.getUnitC_F());
        assertEquals("MM/dd/yy HH:mm", user.getDataFormat(true, true));
    }
}
