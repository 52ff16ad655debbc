package com.client.irrigerconnect.model.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.model.data.SaferImage;
import com.client.irrigerconnect.network.api.SatelliteApi;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The stored SAFER images of a field, refreshed from the server (seed: field 11 has images 1, 2, 3
 * at 5 %, 25 % and unknown cloud cover, dated 06/05, 11/05 and 16/05; field 12 has 4, 5, 6 alike).
 */
@RunWith(RobolectricTestRunner.class)
public class SatelliteRepositoryTest {

    private Realm realm;
    private SatelliteApi api;

    @BeforeClass
    public static void startServer() {
        // Reset before the class as well as after each test, so the first fetch finds only the
        // seed images whatever earlier test classes left in the shared server.
        StandInServer.shared().reset();
    }

    @Before
    public void setUp() {
        realm = Realm.getDefaultInstance();
        api = App.getRetrofit().create(SatelliteApi.class);
    }

    @After
    public void tearDown() {
        // Resets the server so images 99 and 98 added here do not reach later tests; the Realm is
        // closed too, since each test opens its own.
        StandInServer.shared().reset();
        realm.close();
    }

    @Test
    public void serverIsAskedAtMostOncePerFourMinutesPerField() throws Exception {
        SatelliteRepository repository = new SatelliteRepository(realm, api);
        // With a cloud-cover limit of 100, all three seed images of field 11 pass, including the
        // one whose cover is unknown; the latest-dated image, 3, comes first.
        assertEquals("[3, 2, 1]", ids(repository, 11, 100D, 3));
        addServerImage(99, 11);
        addServerImage(98, 12);

        // Same repository, same field: the list stays at three, so image 99 was not fetched. Had a
        // refresh run, the pause in ids would let the list grow to four and this comparison would
        // fail.
        assertEquals("[3, 2, 1]", ids(repository, 11, 100D, 3));
        // This repository has not refreshed field 12 yet, so the server is asked and the new image
        // 98, dated later than the seed images, comes ahead of 6, 5, 4.
        assertEquals("[98, 6, 5, 4]", ids(repository, 12, 100D, 4));
        // A new repository on the same Realm refreshes field 11 and finds 99, so the record of
        // past refreshes is held by the repository instance, not in Realm.
        assertEquals("[99, 3, 2, 1]", ids(new SatelliteRepository(realm, api), 11, 100D, 4));
    }

    /**
     * Appends a raw JSON image to the server's saferImages list; its cover of 1.0 keeps it under
     * the 100 limit, and its date is later than every seed image, so it sorts first.
     */
    private static void addServerImage(long id, long fieldId) {
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        image.addProperty("fieldId", fieldId);
        image.addProperty("cloudCoverage", 1.0);
        image.addProperty("date", "2024-06-01 13:20:00");
        image.addProperty("imageUri", "imagens/safer/1.png");
        StandInServer.shared().store().list("saferImages").add(image);
    }

    /** The ids of the list once it holds the expected count and the refresh, if any, is over. */
    private static String ids(SatelliteRepository repository, long fieldId, double cloudCover, int count)
            throws InterruptedException {
        AtomicReference<List<SaferImage>> latest = new AtomicReference<>();
        // latest keeps only the most recent emission, so the caller sees the list as it stands
        // after any refresh.
        Disposable subscription = repository.imagensSafer(fieldId, cloudCover).subscribe(latest::set);
        TabTestSupport.waitFor(() -> latest.get() != null && latest.get().size() == count);
        // The count alone is not enough when the cached list already meets it; the pause and idle
        // give a refresh in flight time to deliver a longer list, which the caller's assertion
        // would then catch.
        Thread.sleep(100);
        TabTestSupport.idle();
        // Disposed before reading, so no later emission changes latest while the ids are
        // collected.
        subscription.dispose();
        assertNotNull(latest.get());
        List<Long> ids = new ArrayList<>();
        for (SaferImage image : latest.get()) {
            ids.add(image.getId());
        }
        return ids.toString();
    }
}
