/*
 * Robolectric test that seeds a visit-report photo with field 12 in the default Realm and opens
 * EditPhotoActivity on it. It checks three things by reading the stored photo back through a fresh
 * Realm: the field survives the spinner's first layout, the user's field and observation changes
 * are stored, and an observation save attempted while another write transaction is open does not
 * stop the next one from being saved. The test logs in and writes the photo before building the
 * activity, so the photo is already stored when the screen is created.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.model.data.VisitReportPhoto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import server.StandInServer;

/**
 * The stored field shows and survives the spinner's first layout; the user
 * clears it and writes an observation.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so every test starts from the server's initial
        // data.
        StandInServer.shared().reset();
    }

    @Test
    public void storedFieldSurvivesOpeningAndUserEditsAreStored() throws Exception {
        TestUsers.login(TestUsers.CONSULTANT, "consultor123");
        VisitReportPhoto photo = new VisitReportPhoto();
        photo.setIdUuid("p-9");
        photo.setVisitReportId("v-9");
        photo.setPhoto("file:///sdcard/p9.jpg");
        // Field 12 is the value the spinner must show and keep; the wait below expects it at
        // position 2 of four entries.
        photo.setFieldId(12L);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.insertOrUpdate(photo));
        }

        Activity activity = Robolectric.buildActivity(EditPhotoActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class)
                        .putExtra(EditPhotoActivity.KEY_ID_PHOTO_String, "p-9")
                        .putExtra(EditPhotoActivity.KEY_FARM_ID_Long, 1L)).setup().get();
        Spinner fields = activity.findViewById(R.id.sp_edit_photo_fields);
        // Waits until the spinner's adapter holds four entries and has selected position 2, which
        // is where the stored field appears.
        waitFor(() -> fields.getCount() == 4 && fields.getSelectedItemPosition() == 2);
        // Idles the main looper a further second so that any selection callback from the first
        // layout has run before the stored field is checked; a late callback would otherwise
        // change the field after the assertion.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Long.valueOf(12), stored().getFieldId());

        // Position 0 is the "Nenhuma parcela" entry asserted below, and selecting it must store a
        // null field id.
        fields.setSelection(0);
        EditText observation = activity.findViewById(R.id.et_edit_foto_observation);
        observation.setText("Folhas amareladas");
        waitFor(() -> stored().getFieldId() == null && "Folhas amareladas".equals(stored().getDescription()));
        assertEquals("Nenhuma parcela", fields.getItemAtPosition(0));

        // an observation whose save fails (the database is in another write) leaves the next one saved
        try (Realm busy = Realm.getDefaultInstance()) {
            // A write transaction opened on a separate Realm instance keeps the database busy
            // while the activity tries to save "Folhas secas". The sleep and the idle give that
            // save time to be attempted before the transaction is cancelled.
            busy.beginTransaction();
            observation.setText("Folhas secas");
            Thread.sleep(600);
            TabTestSupport.idle();
            busy.cancelTransaction();
        }
        // The edit after the failed save must still reach the database.
        observation.setText("Folhas caídas");
        waitFor(() -> "Folhas caídas".equals(stored().getDescription()));
        assertEquals("Folhas caídas", stored().getDescription());
    }

    /**
     * Copies the photo out with copyFromRealm so the returned object stays readable after the
     * Realm instance closes at the end of the try block.
     */
    private static VisitReportPhoto stored() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(VisitReportPhoto.class).equalTo("idUuid", "p-9").findFirst());
        }
    }
}
