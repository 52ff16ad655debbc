/*
 * After the client logs in, the splash screen's next started activity is used to build
 * VerificaEmail. The test checks that an invalid contact address is refused with a toast and that
 * a valid one is saved in the server's contact data and leads to EmailVerificado.
 */
package com.client.irrigerconnect.features.verificaEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.home.SplashScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VerificaEmailTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Test
    public void registersAValidContactEmail() {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // This relies on the splash screen sending this user to the email check.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        VerificaEmail activity = Robolectric.buildActivity(VerificaEmail.class, intent).setup().get();
        EditText email = activity.findViewById(R.id.emailText);

        // An address whose domain has no dot is refused, as the toast assertion shows.
        email.setText("contato@fazenda");
        activity.findViewById(R.id.verifyEmail).performClick();
        assertEquals("Informe um e-mail válido", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        email.setText("contato@fazenda.example");
        activity.findViewById(R.id.verifyEmail).performClick();
        // The activity finishing is the sign that the address was accepted.
        Await.until(activity::isFinishing);
        assertEquals(EmailVerificado.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The address is stored under contato.emailContato of user 101.
        assertEquals("contato@fazenda.example", StandInServer.shared().store().find("users", "user.userId", 101)
                .getAsJsonObject("contato").get("emailContato").getAsString());
    }
}
