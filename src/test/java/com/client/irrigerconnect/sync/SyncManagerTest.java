package com.client.irrigerconnect.sync;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.data.DataTestSupport;
import com.client.irrigerconnect.model.data.Flag;
import com.client.irrigerconnect.model.data.Irrigation;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.Weather;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.Calendar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.Store;

/**
 * The sync sends uploads and deletions of every kind, clears what the server confirms, keeps the
 * rest marked, and writes the send time.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    @BeforeClass
    public static void server() {
        // Clears state left by earlier test classes; setUp resets again before each test, so every
        // test starts from the seed farm.
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.shared().reset();
        DataTestSupport.login();
    }

    @Test
    public void sendsMarkedRecordsAndClearsConfirmedOnes() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // UTC plus clear() gives midnight with no leftover time fields; month 4 is May because
        // Calendar months count from 0, so the day matches the date written into the sync ids.
        Calendar day = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(2024, 4, 21);
        realm.executeTransaction(r -> {
            SoilMoisture sm = new SoilMoisture();
            // Sync ids here use a double bar, yet the assertions find the confirmed soil reading
            // and weather under the server's single-bar id, so the local record is replaced rather
            // than updated in place.
            sm.setSyncId("12||2024-05-21");
            sm.setFieldId(12);
            sm.setDate(day);
            sm.setSoilLayerUnit1(5.0);
            sm.setSoilMoistureLayer1(26.0);
            sm.setUploadNeeded(true);
            r.insertOrUpdate(sm);
            Irrigation deleted = new Irrigation();
            deleted.setSyncId("11||2024-05-19 00:00:00");
            deleted.setFieldId(11);
            deleted.setUploadNeeded(true);
            // Marked for upload and for deletion, so it is sent as a deletion; it must be gone
            // locally and from field 11 on the server.
            deleted.setDeleteFromServerRequested(true);
            r.insertOrUpdate(deleted);
            Weather weather = new Weather();
            weather.setSyncId("301||2024-05-21 00:00:00");
            weather.setStationId(301);
            weather.setDateTime(day);
            weather.setMaxTemperature(30.5);
            weather.setUploadNeeded(true);
            r.insertOrUpdate(weather);
            // Expected to stay unconfirmed: after the sync it is still stored under its own id
            // with the upload flag set.
            Flag unknown = new Flag();
            unknown.setSyncId("999||2024-05-21 00:00:00");
            unknown.setFieldId(999);
            unknown.setUploadNeeded(true);
            r.insertOrUpdate(unknown);
        });

        // The sync runs asynchronously, and the send-time preference is the signal the test waits
        // on; the checks below assume it is written only after the records are handled.
        SyncManager.requestSync();
        waitFor(() -> !Preferences.getInstance().getPref("last_time_sent_data", "").isEmpty());

        // The send time has minute precision, in the form yyyy-MM-dd HH:mm with no seconds.
        assertTrue(Preferences.getInstance().getPref("last_time_sent_data", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertNotNull(realm.where(SoilMoisture.class).equalTo("soilMoistureId", "12|2024-05-21").equalTo("isUploadNeeded", false).findFirst());
        assertNull(realm.where(SoilMoisture.class).equalTo("soilMoistureId", "12||2024-05-21").findFirst());
        assertNull(realm.where(Irrigation.class).equalTo("fieldId", 11L).findFirst());
        assertNotNull(realm.where(Weather.class).equalTo("weatherId", "301|2024-05-21 00:00:00").equalTo("isUploadNeeded", false).findFirst());
        assertNotNull(realm.where(Flag.class).equalTo("flagId", "999||2024-05-21 00:00:00").equalTo("isUploadNeeded", true).findFirst());

        // Fields, with their irrigations and soil readings, are nested inside farm 1, while
        // weather readings sit directly on the farm.
        JsonObject farm = Store.find(StandInServer.shared().store().list("farms"), "farmId", 1);
        JsonObject field11 = Store.find(farm.getAsJsonArray("fields"), "fieldId", 11);
        JsonObject field12 = Store.find(farm.getAsJsonArray("fields"), "fieldId", 12);
        assertEquals(0, field11.getAsJsonArray("irrigations").size());
        // A delta of 0 demands exactly the value written on the device.
        assertEquals(26.0, Store.find(field12.getAsJsonArray("soilMoistures"), "soilMoistureId", "12|2024-05-21")
                .get("soilMoistureLayer1").getAsDouble(), 0);
        assertNotNull(Store.find(farm.getAsJsonArray("weathers"), "weatherId", "301|2024-05-21 00:00:00"));
    }
}
