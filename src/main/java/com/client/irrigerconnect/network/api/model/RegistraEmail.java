/*
 * Four-string request object. The constructor sets email, emailContato, versao and idioma, and
 * each field has a setter that replaces it later. As a Default<Object> it also inherits the status
 * and data fields with their getters, and nothing here sets those.
 */
package com.client.irrigerconnect.network.api.model;

import com.google.gson.annotations.Expose;

public class RegistraEmail extends Default<Object> {

    @Expose
    private String email;

    @Expose
    private String emailContato;

    @Expose
    private String versao;

    @Expose
    private String idioma;

    public RegistraEmail(String email, String emailContato, String versao, String idioma) {
        this.email = email;
        this.emailContato = emailContato;
        this.versao = versao;
        this.idioma = idioma;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailContato(String emailContato) {
        this.emailContato = emailContato;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }
}
