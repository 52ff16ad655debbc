/*
 * Confirmation screen shown after an email is registered; it inflates its layout, puts the email
 * verification title in the toolbar and closes when btVerificar is triggered.
 */
package com.client.irrigerconnect.features.verificaEmail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.client.irrigerconnect.R;

public class EmailVerificado extends AppCompatActivity {
    Toolbar toolbar;
    TextView tvToolBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verificado);
        setupActionBar();
    }

    /**
     * It is public and takes a View, which fits an android:onClick handler; it only finishes the
     * activity.
     */
    public void btVerificar(View view) {

        finish();
    }
    private void setupActionBar() {
        toolbar = findViewById(R.id.toolbar);
        tvToolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        tvToolBarTitle.setText(R.string.TXT_EMAIL_VERIFICATION_DIALOG_TITLE);
    }
}
