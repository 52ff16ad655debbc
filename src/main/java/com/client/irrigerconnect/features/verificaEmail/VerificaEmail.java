/*
 * Lets the user register a contact email with the server. onCreate turns the user's language
 * setting into a code and the app version name into a label, then wires the verify button to a
 * pattern check and the back button to finish. A valid address is sent together with the logged-in
 * user's email, the label and the code. A 200 response opens EmailVerificado and closes this
 * screen.
 */
package com.client.irrigerconnect.features.verificaEmail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.common.util.LogUtils;
import com.client.irrigerconnect.common.util.Utils;
import com.client.irrigerconnect.features.home.BaseHomeActivity;
import com.client.irrigerconnect.network.api.CallbackWrapper;
import com.client.irrigerconnect.network.api.model.RegistraEmail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class VerificaEmail extends BaseHomeActivity {
    SimpleDateFormat formataData = new SimpleDateFormat("dd-MM-yyyy");
    private String appVersion;
    private String appLanguage;
    public EditText emailText;
    private Button botaoverificar;
    private Button botaovoltar;
    Toolbar toolbar;
    TextView tvToolBarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifica_email);
        setupActionBar();

        final Date datahoje = new Date();
        String dataFormatada = formataData.format(datahoje);
        String versao = Utils.getAppVersionName();
        LogUtils.log("versão " + versao);
        String idioma = user.getConfiguracaoIdioma();
        // Only these exact spellings match: "pt-BR" gives "1", "en-US" gives "2" and "es" gives
        // "3"; any other spelling, such as "pt-br", leaves appLanguage null, and that null is what
        // gets sent.
        if ("PT-BR".equals(idioma) || "pt-BR".equals(idioma) || "PT-br".equals(idioma)){
        appLanguage = "1";
        }
        if ("EN-US".equals(idioma) || "EN-us".equals(idioma) || "en-US".equals(idioma)){
            appLanguage = "2";
        }
        if ("ES".equals(idioma) || "es".equals(idioma)){
            appLanguage = "3";
        }
        checkNewVersion();
        emailText = findViewById(R.id.emailText);
        botaoverificar = findViewById(R.id.verifyEmail);
        botaovoltar = findViewById(R.id.bt_back_email);
        // The back button is hidden only on the one day whose dd-MM-yyyy text equals this fixed
        // string; on every other day it is visible.
        if ("30-01-2019".equals(dataFormatada)){
            botaovoltar.setVisibility(View.INVISIBLE);
        }else{
            botaovoltar.setVisibility(View.VISIBLE);
        }

        // Only two exact version names map to a label; any other version leaves appVersion null.
        if ("2.0.23".equals(versao)){
            appVersion = "Connect";
        }
        if ("1.0.4".equals(versao)){
            appVersion = "Valmont";
        }
        // The toast is built once and shown again on every invalid click.
        final Toast toast = Toast.makeText(VerificaEmail.this, R.string.TXT_EMAIL_VERIFICATION_DIALOG_VALIDATION_ALERT_1, Toast.LENGTH_SHORT);
        botaoverificar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String emailregex = ".+@.+\\.[a-z]+";
                if (!Pattern.compile(emailregex).matcher(emailText.getText()).matches()) {
                    LogUtils.log("email invalido");
                    toast.show();
                }
                else {
                    // The stored user email serves as the identifier and the typed text as the
                    // contact address.
                    verificarEmail(user.getEmail(), emailText.getText().toString(), appVersion, appLanguage);
                }
            }
        });
        botaovoltar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                VerificaEmail.this.finish();
            }
        });
    }
    private void setupActionBar() {
        toolbar = findViewById(R.id.toolbar);
        tvToolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        tvToolBarTitle.setText(R.string.TXT_EMAIL_VERIFICATION_DIALOG_TITLE);
    }

    /**
     * Opens BaseHomeActivity without finishing this activity.
     */
    public void voltar(){
        final Intent data = new Intent(this, BaseHomeActivity.class);
        startActivity(data);
    }

    public void emailVerificado(){
        final Intent data = new Intent(this, EmailVerificado.class);
        startActivity(data);
    }

    private void verificarEmail(String userEmail, String email, String versao, String idioma) {
        RegistraEmail registro = new RegistraEmail(userEmail, email, versao, idioma);
        registro.setEmail(userEmail);
        registro.setEmailContato(email);
        registro.setIdioma(idioma);
        registro.setVersao(versao);

        // The API gets the four arguments directly; on HTTP 200 the confirmation screen opens and
        // this activity finishes, while other codes and failures get no handling beyond
        // CallbackWrapper's.
        App.getApi().registra(userEmail, email, versao, idioma).enqueue(new CallbackWrapper<RegistraEmail>() {
            @Override
            public void onResponse(Call<RegistraEmail> call, Response<RegistraEmail> response) {
                super.onResponse(call, response);
                if (response.code() == 200){
                    LogUtils.log("deu certo");
                    emailVerificado();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<RegistraEmail> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

}
