/*
 * Launches SplashScreenActivity under different login states and reads, in order, the activities
 * it starts from the application's queue. With no user it goes to login. Client and corporation
 * users get VerificaEmail followed by their home. A pending EULA opens EulaActivity with the
 * stored URL, and an unknown userType sends the user to login with a message. The server is reset
 * before every test, so edits to its store stay within one test.
 */
package com.client.irrigerconnect.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.eula.EulaActivity;
import com.client.irrigerconnect.features.login.LoginActivity;
import com.client.irrigerconnect.features.verificaEmail.VerificaEmail;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared();
    }

    @Before
    public void setUp() {
        StandInServer.shared().reset();
    }

    /**
     * Pops one intent from the application-wide queue of started activities and returns its class
     * name. Successive calls return the starts in order, and null once the queue is empty.
     */
    private static String next() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = app.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void launch() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
    }

    @Test
    public void withoutUserGoesToLogin() {
        launch();
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void userTypesGoToTheirHomeWithTheContactEmailFormOverIt() {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        launch();
        // Each launch starts two activities: VerificaEmail first, then the user's home.
        assertEquals(VerificaEmail.class.getName(), next());
        assertEquals(ClientActivity.class.getName(), next());

        // The second launch is read correctly only because the first launch's two intents were
        // both popped above.
        TestUsers.login(TestUsers.CORPORATION, "semente123");
        launch();
        assertEquals(VerificaEmail.class.getName(), next());
        assertEquals(CorporationActivity.class.getName(), next());
    }

    @Test
    public void eulaStillToAcceptReopensIt() {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        Preferences.getInstance().setPref("must_accept_eula", true);
        // The EULA URL comes from the stored preference, which the splash passes on as the
        // PRIMARY_URL extra.
        Preferences.getInstance().setPref("primary_url", "http://127.0.0.1/eula");
        launch();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/eula", intent.getStringExtra(EulaActivity.Extras.PRIMARY_URL));
    }

    @Test
    public void unknownUserTypeGoesToLoginWithItsMessage() {
        // Changes the userType of user 101 in the server data before login, so the logged-in user
        // has a type the splash does not recognise.
        StandInServer.shared().store().find("users", "user.userId", 101)
                .getAsJsonObject("user").addProperty("userType", "visitante");
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        launch();
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication()
                .getString(R.string.user_not_supported_or_not_authorized)));
    }
}
