/*
 * Picks the first screen at launch and then finishes itself so it does not stay on the back stack.
 * A stored user who must still accept the EULA goes to the EULA screen. Otherwise the home screen
 * opens, followed by the VerificaEmail screen when a user is stored. If navigation throws
 * UserTypeNotAuthorizedException, the error is logged and login opens instead.
 */
package com.client.irrigerconnect.features.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.login.LoginActivity;
import com.client.irrigerconnect.features.verificaEmail.VerificaEmail;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.navigator.Navigator;
import com.client.irrigerconnect.navigator.UserTypeNotAuthorizedException;
import com.crashlytics.android.Crashlytics;

/**
 * Launcher: the EULA still to accept, else the home of the stored user with the contact e-mail
 * form over it, else login.
 */
public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        try {
            if (UserDAO.getUserFromRealm(realm) != null
                    && Preferences.getInstance().getPref("must_accept_eula", false)) {
                Navigator.goToEulaActivity(this);
            } else {
                Navigator.goToHomeActivity(this);
                if (UserDAO.getUserFromRealm(realm) != null) {
                    startActivity(new Intent(this, VerificaEmail.class));
                }
            }
        } catch (UserTypeNotAuthorizedException e) {
            Crashlytics.logException(e);
            Toast.makeText(this, R.string.user_not_supported_or_not_authorized, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Runs on every path, including after the exception.
        finish();
    }
}
