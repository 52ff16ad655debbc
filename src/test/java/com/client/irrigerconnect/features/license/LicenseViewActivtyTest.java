package com.client.irrigerconnect.features.license;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        LicenseViewActivty activity = Robolectric.buildActivity(LicenseViewActivty.class).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));

        Await.until(() -> webView.getLastLoadedUrl() != null);
        assertEquals(StandInServer.shared().url() + "eula/primary-en-us.html", webView.getLastLoadedUrl());
    }
}
