package com.client.irrigerconnect.features.visitreport.visits.details;

import static com.client.irrigerconnect.features.TabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.visitreport.VisitReportFragment;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitActivity;
import com.client.irrigerconnect.model.data.VisitReportActivity;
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
 * A visit's details open from the list; only its author gets the edit icon, and may remove
 * its photos.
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
        // Waits for both visits to be laid out; child 1 is the older visit v-1, per the comment
        // above.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // Robolectric only records activity starts, so the details screen is built here from the
        // recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VisitReportDetailsActivity.class, started).setup().get();
    }

    @Test
    public void authorSeesTheVisitAndMayEditIt() throws Exception {
        TestUsers.login(TestUsers.CONSULTANT, "consultor123");
        Activity details = openFromList(TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_visit_report)).getView());
        RecyclerView activities = details.findViewById(R.id.rv_visit_report_details_done_activities);
        // The done-activities list loads after the screen is set up, so the test waits for its
        // single row to show "Soil assessment".
        waitFor(() -> activities.getChildCount() == 1 && "Soil assessment".equals(text(activities.getChildAt(0), R.id.tv_visit_details_activity_name)));
        RecyclerView photos = details.findViewById(R.id.rv_visit_report_details_photos);
        waitFor(() -> photos.getChildCount() == 1);

        assertEquals("Visita inicial", text(details.getWindow().getDecorView(), R.id.tv_visit_report_details_type));
        assertEquals("Solo seco no pivô 1", text(details.getWindow().getDecorView(), R.id.tv_visit_report_details_comment));
        assertEquals("Entrada do pivô", text(photos.getChildAt(0), R.id.tv_visit_details_photo_description));
        // Clicking the row opens its observations; the description is then waited for rather than
        // read at once.
        activities.getChildAt(0).performClick();
        waitFor(() -> "Umidade baixa".equals(text(activities.getChildAt(0), R.id.tv_visit_details_activity_description)));

        View edit = details.findViewById(R.id.iv_visit_report_details_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // The edit icon starts AddEditVisitActivity from the details activity, so the intent is
        // taken from that activity's shadow and must carry v-1 under "id_visit".
        Intent editing = shadowOf(details).getNextStartedActivity();
        assertEquals(AddEditVisitActivity.class.getName(), editing.getComponent().getClassName());
        assertEquals("v-1", editing.getStringExtra("id_visit"));
    }

    /** A row that showed an activity's observations, reused for another activity, shows that one's, closed. */
    @Test
    public void aReusedActivityRowShowsItsOwnObservations() throws Exception {
        TestUsers.login(TestUsers.CONSULTANT, "consultor123");
        Activity details = openFromList(TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_visit_report)).getView());
        RecyclerView activities = details.findViewById(R.id.rv_visit_report_details_done_activities);
        waitFor(() -> activities.getChildCount() == 1);
        // Leaves the a-1 row open, so the row that later shows a-2 is tested for coming back
        // closed.
        activities.getChildAt(0).performClick();
        VisitReportActivity other = new VisitReportActivity();
        other.setIdUuid("a-2");
        other.setVisitReportId("v-1");
        other.setDescription("Pivô calibrado");
        other.setModifiedAt(new java.util.Date());
        try (Realm realm = Realm.getDefaultInstance()) {
            // Deleting a-1 and waiting for the list to empty before inserting a-2 makes the two
            // changes arrive separately, so a-2 is bound after a-1's row has gone.
            realm.executeTransaction(r -> r.where(VisitReportActivity.class).equalTo("idUuid", "a-1").findFirst().deleteFromRealm());
            waitFor(() -> activities.getChildCount() == 0);
            realm.executeTransaction(r -> r.insertOrUpdate(other));
        }
        waitFor(() -> activities.getChildCount() == 1);
        View row = activities.getChildAt(0);
        assertEquals("Pivô calibrado", text(row, R.id.tv_visit_details_activity_description));
        // The description's parent is the container that opening the row shows; GONE means the row
        // did not carry over a-1's open state.
        assertEquals(View.GONE, ((View) row.findViewById(R.id.tv_visit_details_activity_description).getParent()).getVisibility());
    }

    /**
     * The photo of the sent visit v-1 is deleted in its edit screen; the visit is then opened for
     * editing again (that screen must not bring the server's copy back) and ended.
     */
    @Test
    public void removingAPhotoOfTheSentVisitReachesTheServerWhenItEnds() throws Exception {
        removeThePhotoOfTheSentVisit(false);
    }

    /** The same when the photo was edited on the device and the edit is not sent yet. */
    @Test
    public void removingAnEditedPhotoOfTheSentVisitReachesTheServerToo() throws Exception {
        removeThePhotoOfTheSentVisit(true);
    }

    /**
     * Resets the server again so p-1 is present even when the other removal test has already
     * deleted it there. The login result is passed to App.initAccount, which the end-of-visit step
     * below relies on.
     */
    private static void removeThePhotoOfTheSentVisit(boolean edited) throws Exception {
        StandInServer.shared().reset();
        App.initAccount(App.getGlobalContext(), TestUsers.login(TestUsers.CONSULTANT, "consultor123"));
        Activity details = openFromList(TabTestSupport.tab(TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_visit_report)).getView());
        // The icon is waited for rather than asserted, because it may appear only after the visit
        // has loaded.
        waitFor(() -> details.findViewById(R.id.iv_visit_report_details_edit).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.iv_visit_report_details_edit).performClick();
        Intent editing = shadowOf(details).getNextStartedActivity();

        FragmentActivity edit = toPhotos(editing);
        RecyclerView photos = edit.findViewById(R.id.rv_visit_photos);
        waitFor(() -> photos.getChildCount() == 1);
        // Marking p-1 as needing upload gives it the state of a local edit that has not been sent
        // yet, before it is deleted.
        if (edited) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> r.where(VisitReportPhoto.class).equalTo("idUuid", "p-1").findFirst().setUploadNeeded(true));
            }
        }
        photos.getChildAt(0).findViewById(R.id.iv_visit_photo_delete).performClick();
        waitFor(() -> photos.getChildCount() == 0);

        // A fresh edit screen is built from the same intent. Its OK menu item brings up the
        // "close_visit" dialog, and that dialog's positive button ends the visit.
        FragmentActivity again = toPhotos(editing);
        shadowOf(again).clickMenuItem(R.id.action_ok);
        TabTestSupport.idle();
        DialogFragment close = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("close_visit");
        ((AlertDialog) close.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Await.until blocks until the server's "visitPhotos" store no longer finds p-1, which
        // shows the deletion was sent when the visit ended.
        Await.until(() -> StandInServer.shared().store().find("visitPhotos", "idUuid", "p-1") == null);
    }

    /** Opens the visit's edit screen and walks it to its photos, keeping the visit's type. */
    private static FragmentActivity toPhotos(Intent editing) throws Exception {
        // Each step's view appears only after the previous click takes effect, hence a wait before
        // every click. Choosing the initial type keeps v-1's "Visita inicial" type; the activities
        // step's next button then leads to the photos list.
        FragmentActivity edit = Robolectric.buildActivity(AddEditVisitActivity.class, editing).setup().get();
        waitFor(() -> edit.findViewById(R.id.tv_visit_add_visit_report_type_initial) != null);
        edit.findViewById(R.id.tv_visit_add_visit_report_type_initial).performClick();
        waitFor(() -> edit.findViewById(R.id.bt_visit_system_activities_next) != null);
        edit.findViewById(R.id.bt_visit_system_activities_next).performClick();
        waitFor(() -> edit.findViewById(R.id.rv_visit_photos) != null);
        return edit;
    }

    @Test
    public void otherUsersMayNotEdit() throws Exception {
        // The client is not v-1's author, so the edit icon must stay GONE once the details have
        // loaded.
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        // The client's home offers no visit list: the list is hosted alone.
        Activity details = openFromList(TabTestSupport.host(VisitReportFragment.newInstance(1)).findViewById(android.R.id.content));
        // Waiting for the type text ensures the visit has loaded before the icon's visibility is
        // checked.
        waitFor(() -> "Visita inicial".equals(text(details.getWindow().getDecorView(), R.id.tv_visit_report_details_type)));
        assertEquals(View.GONE, details.findViewById(R.id.iv_visit_report_details_edit).getVisibility());
    }

    private static String text(View parent, int id) {
        // Casts the found view to TextView, so the id must name a text view inside the given
        // parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
