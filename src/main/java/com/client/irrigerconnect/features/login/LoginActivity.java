/*
 * Signs a user in by email and password, or requests a password-recovery mail. A login form and a
 * recovery form take turns on screen and pass the typed address between them. Each submit
 * validates the fields locally, shows the progress view through showProgress, and enqueues an API
 * call wrapped by autoCancelCall. The CallbackWrapper callbacks hide the progress view again and
 * branch on the returned status string. A successful login stores the user and farms in Realm,
 * writes the remember-me preferences that onCreate reads on the next launch, restarts the API
 * client, and opens either the EULA screen or home.
 */
package com.client.irrigerconnect.features.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.common.util.ActivityHelper;
import com.client.irrigerconnect.common.util.ContextHelper;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.Utils;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.license.LicenseViewActivty;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.FlavorInfo;
import com.client.irrigerconnect.model.helper.IdGenerator;
import com.client.irrigerconnect.model.helper.LocaleUtils;
import com.client.irrigerconnect.navigator.Navigator;
import com.client.irrigerconnect.navigator.UserTypeNotAuthorizedException;
import com.client.irrigerconnect.network.api.CallbackWrapper;
import com.client.irrigerconnect.network.api.model.Default;
import com.client.irrigerconnect.network.api.model.LoginResponse;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.microsoft.appcenter.analytics.Analytics;

import io.realm.RealmList;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    // UI references.
    private EditText mEmailView, mEmailRecoverView, mPasswordView;
    private View mProgressView;
    private View mLoginFormView;
    private CheckBox cbRememberMe;
    /**
     * Shown in place of mLoginFormView; setForgotPasswordVisible switches the two so that only one
     * is visible at a time.
     */
    private View recoverForm;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Analytics.trackEvent("Open login screen");
        ActivityHelper.animateZoomInZoomOut(findViewById(R.id.iv_login_background));
        // Set up the login form.
        cbRememberMe = findViewById(R.id.cb_remember_me);

        mEmailView = findViewById(R.id.et_login_email);
        mEmailRecoverView = findViewById(R.id.recover_email);
        mPasswordView = findViewById(R.id.et_login_password);

        TextView copyright = findViewById(R.id.copyright);
        int year = DateUtils.getYear();
        copyright.setText(getString(R.string.company_copyright_year, year));

        findViewById(R.id.license_agreement).setOnClickListener(v -> {
            Intent intent = new Intent(this, LicenseViewActivty.class);
            startActivity(intent);
        });

        // setImportantForAutofill exists only from API 26, so older devices skip this call. The
        // three text fields and their children are kept out of the autofill service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mEmailView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mEmailRecoverView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mPasswordView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
            // IME_NULL covers the hardware Enter key. Returning true consumes the action so the
            // keyboard does not also run its default handling.
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        });

        Button mEmailSignInButton = findViewById(R.id.email_sign_in_button);
        mEmailSignInButton.setOnClickListener(view -> {
            ContextHelper.hideKeyboard(this);
            attemptLogin();
        });

        findViewById(R.id.tv_forgot_password).setOnClickListener(view -> setForgotPasswordVisible(true));
        findViewById(R.id.tv_activitylogin_gobacktologin).setOnClickListener(view -> setForgotPasswordVisible(false));
        findViewById(R.id.bt_email_recover).setOnClickListener(view -> {
            ContextHelper.hideKeyboard(this);
            attemptForgotPassword();
        });

        mLoginFormView = findViewById(R.id.activity_login_login_form);
        mProgressView = findViewById(R.id.login_progress);

        recoverForm = findViewById(R.id.activity_login_recover_form);
        // Restores the remember-me state. doLogin writes the email and an empty string under these
        // keys, so after a login through this screen only the email comes back.
        boolean isRemembered = Preferences.getInstance().getPref(Preferences.Constants.KEY_REMEMBER_ME, false);
        cbRememberMe.setChecked(isRemembered);
        if (isRemembered) {
            String email = Preferences.getInstance().getPref(Preferences.Constants.KEY_REMEMBER_ME_EMAIL, "");
            String password = Preferences.getInstance().getPref(Preferences.Constants.KEY_REMEMBER_ME_PASSWORD, "");
            mEmailView.setText(email);
            mPasswordView.setText(password);
        }

        // Registra a view no Answers para análise posterior
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Login")
                .putContentId(LoginActivity.class.getSimpleName())
                .putContentType("Informação"));
    }

    private void attemptLogin() {
        // Reset errors.
        mEmailView.setError(null);
        // Clears the errors left by an earlier attempt or by a server "invalid_email" reply before
        // validating again.
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.activity_login_tv_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.activity_login_tv_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!isEmailValid(email)) {
            mEmailView.setError(getString(R.string.activity_login_tv_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);
            // doLogin shows the progress view again and enqueues the request. The form stays
            // hidden until a callback calls showProgress(false).
            doLogin(email, password);
        }
    }

    public void setForgotPasswordVisible(boolean visible) {
        // Clears errors on all three fields so that messages from the form being left do not show
        // when it returns.
        mEmailRecoverView.setError(null);
        mEmailView.setError(null);
        mPasswordView.setError(null);

        if (visible) {
            mLoginFormView.setVisibility(View.GONE);
            recoverForm.setVisibility(View.VISIBLE);
            mEmailRecoverView.requestFocus();
            // Copies the address typed in the login form, so the user does not type it twice. The
            // else branch copies it back.
            mEmailRecoverView.setText(mEmailView.getText().toString());
        } else {
            mLoginFormView.setVisibility(View.VISIBLE);
            recoverForm.setVisibility(View.GONE);
            mEmailView.requestFocus();
            mEmailView.setText(mEmailRecoverView.getText().toString());
        }

    }

    private void attemptForgotPassword() {
        // Reset errors.
        mEmailRecoverView.setError(null);

        // Store values at the time of the recovery attempt.
        String email = mEmailRecoverView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            // Uses the same two email checks as attemptLogin, but on the recovery field.
            mEmailRecoverView.setError(getString(R.string.activity_login_tv_field_required));
            focusView = mEmailRecoverView;
            cancel = true;
        } else if (!isEmailValid(email)) {
            mEmailRecoverView.setError(getString(R.string.activity_login_tv_invalid_email));
            focusView = mEmailRecoverView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't request a new password and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and request a new password.
            showProgress(true);
            Map<String, String> mRequestMap = new HashMap<>();
            mRequestMap.put("email", email);
            final Call<Default<String>> call = App.getApi().recoverPassword(mRequestMap);
            // autoCancelCall returns the call to enqueue, and its result is used in place of the
            // raw call.
            autoCancelCall(call).enqueue(new CallbackWrapper<Default<String>>() {
                @Override
                public void onResponse(Call<Default<String>> call, Response<Default<String>> response) {
                    // Runs before the switch reads status, a field of CallbackWrapper.
                    super.onResponse(call, response);
                    showProgress(false);
                    // Only the three known statuses show a toast; any other status only hides the
                    // progress view.
                    switch (status) {
                        case "ok":
                            Utils.toast(getString(R.string.activity_login_new_password_mail_sent));
                            break;
                        case "invalid_email":
                            Utils.toast(getString(R.string.activity_login_tv_invalid_email));
                            break;
                        case "unknown_error":
                            Utils.toast(getString(R.string.activity_login_tv_unknown_error));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Default<String>> call, Throwable t) {
                    super.onFailure(call, t);
                    // A cancelled call or a closing activity returns before showProgress, so the
                    // views of a finishing screen are left alone.
                    if (isFinishing() || call.isCanceled()) {
                        return;
                    }
                    showProgress(false);
                    // Only network I/O failures show a message; other throwables just restore the
                    // form.
                    if (t instanceof IOException) {
                        Utils.toast(getString(R.string.activity_login_tv_unknown_error));
                    }
                }
            });

        }
    }

    private boolean isPasswordValid(String password) {
        //TODO: Replace this with your own logic
        return password.length() > 0;
    }

    /**
     * Any string containing "@" passes: "a@" is accepted, "ab.com" is rejected.
     */
    private boolean isEmailValid(String email) {
        //TODO: Replace this with your own logic
        return email.contains("@");
    }

    /**
     * Shows the progress UI and hides the login form, or the reverse.
     */
    private void showProgress(final boolean show) {
        // The system short animation duration is used for both fades.
        int mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Visibility is set at once and again when the fade ends, so the form stops taking taps
        // right away and ends in the requested state. Its alpha fades to 0 while hidden and back
        // to 1 when shown.
        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        mLoginFormView.animate().setDuration(mShortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        // The inverse of the form: the progress view fades in when show is true and out otherwise.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(mShortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }


    private void doLogin(final String email, final String password) {
        // Request fields under the key names sent to the login endpoint; "otimizado" is always
        // "1", and the interface and language come from the build flavor and locale.
        Map<String, String> mRequestMap = new HashMap<>();
        mRequestMap.put("email", email);
        mRequestMap.put("senha", password);
        mRequestMap.put("otimizado", "1");
        mRequestMap.put("interface", FlavorInfo.getAppInterface());
        mRequestMap.put("language", LocaleUtils.getFormattedLocal());
        Call<LoginResponse> call = App.getApi().login(mRequestMap);
        call = autoCancelCall(call);
        showProgress(true);
        call.enqueue(new CallbackWrapper<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Runs before status and body are read below.
                super.onResponse(call, response);
                showProgress(false);
                // Registra o usuário no Answers para análise posterior
                Answers.getInstance().logLogin(new LoginEvent()
                        .putSuccess(this.status.equals("ok"))
                        .putMethod("Email/Password"));

                switch (status) {
                    case "ok":
                        Default<LoginResponse.Data> body = this.body;
                        // With no body the method returns after the progress view is already
                        // hidden, so the form is usable again.
                        if (body == null) return;
                        User user = body.getData().getUser();

                        RealmList<Farm> farms = body.getData().getFarms();
                        for (Farm farm : farms) {
                            // Each farm passes through IdGenerator before it is attached to the
                            // user and written to Realm, so it holds its ids when stored.
                            IdGenerator.insertIds(farm);
                        }

                        user.setFarms(farms);
                        UserDAO.insertUser(user, realm);
                        // The preferences are written before the isFinishing check, so they
                        // persist even when the screen is closing. The email saved is the one
                        // returned by the server, not the typed one.
                        Preferences.getInstance().setPref(Preferences.Constants.KEY_REMEMBER_ME, cbRememberMe.isChecked());
                        Preferences.getInstance().setPref(Preferences.Constants.KEY_REMEMBER_ME_EMAIL, user.getEmail());
                        Preferences.getInstance().setPref(Preferences.Constants.KEY_REMEMBER_ME_PASSWORD, "");
                        if (isFinishing()) {
                            return;
                        }

                        try {
                            App.getGlobalContext().restartClientAPI();
                            // The account is built from the user read back from Realm, not from
                            // the parsed response object.
                            App.initAccount(LoginActivity.this, UserDAO.getUserFromRealm(realm));
                            if (user.needToAcceptPrimaryEula()) {
                                // Sets the must_accept_eula flag before opening the EULA screen,
                                // for users whose primary EULA is still pending.
                                Preferences.getInstance().setPref("must_accept_eula", true);
                                Navigator.goToEulaActivity(LoginActivity.this, user.getEula());
                            } else {
                                Navigator.goToHomeActivity(LoginActivity.this);
                            }
                            finish();
                        } catch (UserTypeNotAuthorizedException e) {
                            Crashlytics.logException(e);
                            Toast.makeText(LoginActivity.this, getString(R.string.user_not_supported_or_not_authorized), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "invalid_email":
                        // Marks both fields, since this status does not say which one is wrong.
                        mEmailView.setError(getString(R.string.activity_login_tv_invalid_email));
                        mPasswordView.setError(getString(R.string.activity_login_tv_incorrect_password));
                        break;
                    case "unknown_error":
                        Utils.toast(getString(R.string.activity_login_tv_unknown_error));
                        break;
                    default:
                        // Any other status string is shown to the user as is.
                        Utils.toast(status);
                        break;
                }


            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The progress view is hidden before the cancel check, so here it is restored even
                // for a cancelled call.
                showProgress(false);
                super.onFailure(call, t);
                if (call.isCanceled() || isFinishing()) {
                    return;
                }

                // Only I/O errors get the connection-failure toast; other failures only bring the
                // form back.
                if (t instanceof IOException) {
                    Utils.toast(getString(R.string.msg_failed_to_connect));
                }
            }
        });
    }

    /**
     * This and the other lifecycle overrides below only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
