/*
 * Stores four records in Realm, then runs a sync as the consultant user. The records are a new
 * visit, a new activity, an activity of visit v-1 with server id 1 marked for deletion, and a new
 * photo whose file is a three-byte image in the cache directory. The test waits until the local
 * photo points at an http address, activity a-1 is gone and the visit is no longer marked. It then
 * checks the server's store for the photo bytes and both activities, and Realm for the visit's
 * server id and the new activity's cleared flag.
 */
package com.client.irrigerconnect.sync;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import io.realm.Realm;
import server.StandInServer;
import server.Store;

/**
 * A sync uploads the visits, activities and photos changed on the device (the photo file as
 * multipart), sends deletions, and stores the server's copies.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerVisitTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() {
        StandInServer.shared().reset();
        // Logs in on the freshly reset server; the user this stores in Realm is read back below to
        // set up the account.
        TestUsers.login(TestUsers.CONSULTANT, "consultor123");
    }

    @Test
    public void sendsChangesAndDeletionsAndStoresTheServerCopies() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "foto.jpg");
        // Bytes 1, 2, 3 make the upload easy to check: their Base64 form, AQID, is what the
        // server's copy must hold as the file.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // One fixed instant for every timestamp keeps the records independent of the clock.
        Date now = new Date(1767225600000L);
        VisitReport visit = new VisitReport();
        visit.setIdUuid("v-new");
        visit.setFarmId(1);
        visit.setUserId(301);
        visit.setVisitType(VisitReport.VisitType.INITIAL.getCode());
        visit.setStartDate(now);
        visit.setCreatedAt(now);
        visit.setModifiedAt(now);
        visit.setUploadNeeded(true);
        VisitReportActivity activity = activity("a-new", "v-new");
        activity.setUploadNeeded(true);
        VisitReportActivity removed = activity("a-1", "v-1");
        removed.setActivityId(1L);
        removed.setUploadNeeded(true);
        // Marked for upload and for deletion; after the sync it must be absent both from Realm and
        // from the server's visitActivities.
        removed.setDeleteFromServerRequested(true);
        VisitReportPhoto photo = new VisitReportPhoto();
        photo.setIdUuid("p-new");
        photo.setVisitReportId("v-new");
        // The photo starts as a file URI; the wait below expects an http address in its place once
        // the server's copy is stored.
        photo.setPhoto(image.toURI().toString());
        photo.setOrder(0);
        photo.setCreatedAt(now);
        photo.setModifiedAt(now);
        photo.setUploadNeeded(true);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.insertOrUpdate(visit);
                r.insertOrUpdate(activity);
                r.insertOrUpdate(removed);
                r.insertOrUpdate(photo);
            });
            // Sets up the app account from the user the login stored in Realm, before the sync is
            // requested.
            App.initAccount(RuntimeEnvironment.getApplication(), UserDAO.getUserFromRealm(realm));
        }

        SyncManager.requestSync();

        Store store = StandInServer.shared().store();
        // Each poll opens and closes its own Realm so it sees what the sync has committed since.
        // All three conditions are awaited because the assertions below depend on the photo, the
        // deletion and the visit alike.
        waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                VisitReportPhoto stored = realm.where(VisitReportPhoto.class).equalTo("idUuid", "p-new").findFirst();
                return stored != null && stored.getPhoto().startsWith("http")
                        && realm.where(VisitReportActivity.class).equalTo("idUuid", "a-1").findFirst() == null
                        && !realm.where(VisitReport.class).equalTo("idUuid", "v-new").findFirst().isUploadNeeded();
            }
        });
        JsonObject sentPhoto = Store.find(store.list("visitPhotos"), "idUuid", "p-new");
        // Base64 of bytes 1, 2, 3 splits their 24 bits into 000000 010000 001000 000011, which
        // gives A, Q, I, D, so the file went up unchanged.
        assertEquals("AQID", sentPhoto.get("file").getAsString());
        assertNotNull(Store.find(store.list("visitActivities"), "idUuid", "a-new"));
        assertNull(Store.find(store.list("visitActivities"), "idUuid", "a-1"));
        try (Realm realm = Realm.getDefaultInstance()) {
            VisitReport stored = realm.where(VisitReport.class).equalTo("idUuid", "v-new").findFirst();
            // The server's id, 3, is written back into the visit that was created with only a
            // uuid.
            assertEquals(Long.valueOf(3), stored.getVisitReportId());
            assertFalse(realm.where(VisitReportActivity.class).equalTo("idUuid", "a-new").findFirst().isUploadNeeded());
        }
    }

    /**
     * Builds an activity for the given visit uuid with system activity 1; callers set the upload
     * and deletion flags.
     */
    private static VisitReportActivity activity(String idUuid, String visitId) {
        VisitReportActivity activity = new VisitReportActivity();
        activity.setIdUuid(idUuid);
        activity.setVisitReportId(visitId);
        activity.setSystemActivityId(1);
        activity.setCreatedAt(new Date());
        activity.setModifiedAt(new Date());
        return activity;
    }
}
