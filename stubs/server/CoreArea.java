package server;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.security.SecureRandom;

/**
 * Part of the stand-in for the app's backend web service: password recovery, the app's latest
 * version, the user's regional settings and the contact e-mail. Sent mails go to the "mails"
 * list ({"to", "subject", "text"}); "appVersions" records are {"app", "versionName"}.
 */
final class CoreArea implements Area {

    private static final String[] CONFIGURATIONS = {
            "measurementConfiguration", "temperatureConfiguration", "dateConfiguration", "numberConfiguration"};

    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.post("usuario/recuperar/senha", this::recoverPassword);
        routes.get("app/android/connect/version", this::connectVersion);
        routes.post("usuario/{id_user}/update/configuracao/tipo/{type_configuracao}", this::updateConfiguration);
        routes.post("usuario/registra_email", this::registerEmail);
    }

    /** A new password for the user, sent to the user's e-mail. */
    private Reply recoverPassword(Request request) {
        String email = request.form("email");
        if (email == null || email.isEmpty()) {
            return Reply.status("unknown_error", null);
        }
        JsonObject record = store.find("users", "user.email", email);
        if (record == null) {
            return Reply.status("invalid_email", null);
        }
        String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
        record.addProperty("senha", password);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("subject", "Nova senha");
        mail.addProperty("text", "Sua nova senha: " + password);
        store.list("mails").add(mail);
        return Reply.status("ok", null);
    }

    private Reply connectVersion(Request request) {
        JsonObject version = store.find("appVersions", "app", "connect");
        if (version == null) {
            return Reply.notFound();
        }
        JsonObject data = new JsonObject();
        data.add("versionName", version.get("versionName"));
        return Reply.ok(data);
    }

    /** Type 1 measurement, 2 temperature, 3 date, 4 numbers; the value is the option's number. */
    private Reply updateConfiguration(Request request) {
        JsonObject record = store.find("users", "user.userId", request.pathLong("id_user"));
        long type = request.pathLong("type_configuracao");
        String value = request.form("configuracao");
        if (record == null) {
            return Reply.notFound();
        }
        JsonObject user = record.getAsJsonObject("user");
        String typeUser = request.form("type_user");
        if (!user.get("userType").getAsString().equals(typeUser)
                && !user.get("userTypeCode").getAsString().equals(typeUser)) {
            return Reply.status("not_authorized", null);
        }
        if (type < 1 || type > CONFIGURATIONS.length || value == null || !value.matches("[12]")) {
            return Reply.status("invalid_configuration", null);
        }
        user.addProperty(CONFIGURATIONS[(int) type - 1], Integer.parseInt(value));
        return Reply.status("ok", null);
    }

    /** Stores the contact e-mail of the user with the given login e-mail. */
    private Reply registerEmail(Request request) {
        JsonObject record = store.find("users", "user.email", request.form("email"));
        String contact = request.form("email_contato");
        if (record == null || contact == null || !contact.matches(".+@.+\\.[a-z]+")) {
            return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "invalid_email");
        }
        JsonObject registration = new JsonObject();
        registration.addProperty("emailContato", contact);
        registration.addProperty("versao", request.form("app_versao"));
        registration.addProperty("idioma", request.form("app_idioma"));
        record.add("contato", registration);
        return Reply.status("ok", null);
    }
}
