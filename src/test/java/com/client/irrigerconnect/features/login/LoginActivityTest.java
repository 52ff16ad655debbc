/*
 * Exercises LoginActivity through its fields and buttons. A fresh activity is built before each
 * test, after a server reset, and signIn fills email and password, then clicks sign-in. Tests
 * cover the field errors, what a client login stores (Realm user and farms, remember-me
 * preferences, an account entry, the EULA flag), the screen each user type reaches, password
 * recovery mails and the licence link. Await.until waits out asynchronous server answers, mostly
 * until the activity finishes.
 */
package com.client.irrigerconnect.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.client.irrigerconnect.Await;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.eula.EulaActivity;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.home.CorporationActivity;
import com.client.irrigerconnect.features.license.LicenseViewActivty;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.User;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @BeforeClass
    public static void server() {
        StandInServer.shared();
    }

    @Before
    public void setUp() {
        StandInServer.shared().reset();
        // Built per test, so fields, errors and remember-me start empty each time.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void signIn(String email, String password) {
        field(R.id.et_login_email).setText(email);
        field(R.id.et_login_password).setText(password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
    }

    @Test
    public void emailWithoutAtEmptyOrWrongPasswordGiveTheirErrors() {
        // An email without "@" is rejected before any server call, which is why its error is
        // asserted without waiting.
        signIn("cliente.fazenda.example", "cliente123");
        assertEquals("E-mail inválido", field(R.id.et_login_email).getError().toString());

        for (String password : new String[]{"", "errada"}) {
            // Clearing the error lets the wait below see this attempt's answer, not the previous
            // loop's.
            field(R.id.et_login_password).setError(null);
            signIn(TestUsers.CLIENT, password);
            // An empty and a wrong password both end in "Senha incorreta" after the server
            // answers.
            Await.until(() -> field(R.id.et_login_password).getError() != null);
            assertEquals("Senha incorreta", field(R.id.et_login_password).getError().toString());
            // The email error from the first sign-in is still expected after a valid email is
            // typed, so typing does not clear it.
            assertEquals("E-mail inválido", field(R.id.et_login_email).getError().toString());
        }
    }

    @Test
    public void loginStoresUserFarmsAndRememberMeThenOpensTheEula() {
        ((CheckBox) activity.findViewById(R.id.cb_remember_me)).setChecked(true);
        signIn(TestUsers.CLIENT, "cliente123");
        // The activity finishes only after the server answered and the user was stored, so the
        // reads below see the saved state.
        Await.until(() -> activity.isFinishing());

        try (Realm realm = Realm.getDefaultInstance()) {
            User user = UserDAO.getUserFromRealm(realm);
            assertEquals(101, user.getUserId());
            // User 101 arrives with both of the client's farms.
            assertEquals(2, user.getFarms().size());
        }
        Preferences prefs = Preferences.getInstance();
        assertTrue(prefs.getPref("remember_me", false));
        assertEquals(TestUsers.CLIENT, prefs.getPref("remember_me_email", ""));
        // With remember-me on, the email is kept and the password stays empty.
        assertEquals("", prefs.getPref("remember_me_password", ""));
        // No message logged under the "Answers" tag may contain the user's email; item.msg is
        // shown if one does.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            assertFalse(item.msg, item.msg.contains(TestUsers.CLIENT));
        }
        // This client still has to accept the EULA, so the login marks it and opens EulaActivity
        // instead of the home.
        assertTrue(prefs.getPref("must_accept_eula", false));
        assertEquals(TestUsers.CLIENT, AccountManager.get(activity)
                .getAccountsByType(activity.getString(R.string.auth_account_type))[0].name);
        Intent eula = shadowOf(activity).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), eula.getComponent().getClassName());
        // The EULA URL is built from the server base URL plus the en-us primary page path.
        assertEquals(StandInServer.shared().url() + "eula/primary-en-us.html",
                eula.getStringExtra(EulaActivity.Extras.PRIMARY_URL));
    }

    @Test
    public void acceptedEulaGoesHome() {
        // The corporation user has already accepted the EULA, so login goes straight to the home.
        signIn(TestUsers.CORPORATION, "semente123");
        Await.until(() -> activity.isFinishing());
        assertEquals(CorporationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitReportUserGoesToTheClientHomeWithVisitReports() {
        signIn(TestUsers.CONSULTANT, "consultor123");
        Await.until(() -> activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientActivity.class.getName(), home.getComponent().getClassName());
        // The home is built from the started intent itself, so its extras decide whether the
        // drawer shows visit reports.
        ClientActivity client = Robolectric.buildActivity(ClientActivity.class, home).setup().get();
        NavigationView drawer = client.findViewById(R.id.nav_view_client);
        assertTrue(drawer.getMenu().findItem(R.id.navbar_tab_visit_report).isVisible());
    }

    @Test
    public void recoverPasswordSendsAMailOrSaysTheEmailIsInvalid() {
        activity.findViewById(R.id.tv_forgot_password).performClick();
        // The forgot-password link reveals the recover form in place, without starting another
        // activity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_login_recover_form).getVisibility());

        field(R.id.recover_email).setText(TestUsers.CLIENT);
        activity.findViewById(R.id.bt_email_recover).performClick();
        Await.until(() -> "Nova senha enviada para seu e-mail".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one mail is recorded in the server store's "mails" list for the known email.
        assertEquals(1, StandInServer.shared().store().list("mails").size());

        // An email with no account gets the invalid-email toast.
        field(R.id.recover_email).setText("ninguem@fazenda.example");
        activity.findViewById(R.id.bt_email_recover).performClick();
        Await.until(() -> "E-mail inválido".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void licenceLinkOpensTheLicence() {
        activity.findViewById(R.id.license_agreement).performClick();
        assertEquals(LicenseViewActivty.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
