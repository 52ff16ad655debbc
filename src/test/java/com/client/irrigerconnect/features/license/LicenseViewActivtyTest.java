/*
 * Opens LicenseViewActivty and waits for its WebView to load the primary agreement page from the
 * server in the en-us variant. It then recreates the activity and sets the kept LicenseViewModel's
 * uiState to ERROR. Exactly one toast must follow.
 */
package com.client.irrigerconnect.features.license;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.lifecycle.ViewModelProviders;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LicenseViewActivtyTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Test
    public void showsThePrimaryAgreementInTheDeviceLanguage() {
        ActivityController<LicenseViewActivty> controller = Robolectric.buildActivity(LicenseViewActivty.class).setup();
        ShadowWebView webView = shadowOf((WebView) controller.get().findViewById(R.id.webview));

        // The page URL arrives asynchronously, so the test waits before reading the last loaded
        // URL.
        Await.until(() -> webView.getLastLoadedUrl() != null);
        // The en-us part follows the test runner's default locale.
        assertEquals(StandInServer.shared().url() + "eula/primary-en-us.html", webView.getLastLoadedUrl());

        // Re-created (e.g. rotated): only the new screen answers the kept view model's state.
        controller.recreate();
        // ViewModelProviders returns the same LicenseViewModel after recreate. A count of one
        // means only a single observer reacted to the ERROR state.
        ViewModelProviders.of(controller.get()).get(LicenseViewModel.class).uiState.set(LicenseViewModel.UiState.ERROR);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
