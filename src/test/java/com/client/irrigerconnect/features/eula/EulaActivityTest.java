/*
 * Walks a client through both end-user agreements: a plain Activity passes the login's eula data
 * to Navigator.goToEulaActivity, and the intent it starts builds EulaActivity. The test checks the
 * primary page URL, that back is refused with a dialog, and that two done actions load the
 * secondary page and then finish into ClientActivity. It also checks that the must_accept_eula
 * preference is cleared and the server's user record marks both agreements accepted.
 */
package com.client.irrigerconnect.features.eula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.navigator.Navigator;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EulaActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Test
    public void acceptsPrimaryThenSecondaryThenGoesHome() {
        // A bare Activity serves as the caller so that the intent Navigator starts can be read
        // back from its shadow.
        Activity login = Robolectric.buildActivity(Activity.class).get();
        Navigator.goToEulaActivity(login, TestUsers.login(TestUsers.CLIENT, "cliente123").getEula());
        Intent intent = shadowOf(login).getNextStartedActivity();
        EulaActivity activity = Robolectric.buildActivity(EulaActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));
        // Pages load from the server's eula path, named by agreement with a pt-br suffix.
        String url = StandInServer.shared().url() + "eula/";
        assertEquals(url + "primary-pt-br.html", webView.getLastLoadedUrl());

        // Back must not finish the activity; it shows a dialog, which is dismissed before the menu
        // is used.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(activity).clickMenuItem(R.id.action_done);
        // The secondary page loads only after the first acceptance completes, so the test waits
        // for the URL to change.
        Await.until(() -> (url + "secondary-pt-br.html").equals(webView.getLastLoadedUrl()));
        shadowOf(activity).clickMenuItem(R.id.action_done);
        Await.until(activity::isFinishing);

        assertEquals(ClientActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Preferences.getInstance().getPref("must_accept_eula", true));
        // Looks up the user whose user.userId is 101 and expects both flags in its eulas object to
        // be true.
        JsonObject eulas = StandInServer.shared().store().find("users", "user.userId", 101).getAsJsonObject("eulas");
        assertTrue(eulas.get("primary").getAsBoolean() && eulas.get("secondary").getAsBoolean());
    }
}
