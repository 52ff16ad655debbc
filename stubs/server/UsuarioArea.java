package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's backend web service: the user endpoints (login, refresh,
 * EULA). A "users" record is {"senha", "farmIds", "eulas": {type: accepted}, "idioma", "user"},
 * "user" being the app's User as JSON; its "eula" is built per answer from the "eulas" entries.
 */
final class UsuarioArea implements Area {

    private static final String DEFAULT_LANGUAGE = "pt-br";

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.post("usuario/login", this::login);
        routes.get("usuario/refresh/{userId}/{userTypeCode}/{farmId}", this::refresh);
        routes.get("usuario/get-eula/{interface}/{eula_type}/{language}", this::getEula);
        routes.post("usuario/accept-eula/{id_user}/{type_user}/{interface}/{eula_type}", this::acceptEula);
        routes.get("eula/{page}", this::eulaPage);
    }

    private Reply login(Request request) {
        JsonObject record = store.find("users", "user.email", request.form("email"));
        if (record == null || !record.get("senha").getAsString().equals(request.form("senha"))) {
            return Reply.status("invalid_email", null);
        }
        record.addProperty("idioma", request.form("language"));
        record.addProperty("interface", request.form("interface"));
        JsonArray farms = new JsonArray();
        for (JsonElement farmId : record.getAsJsonArray("farmIds")) {
            farms.add(store.find("farms", "farmId", farmId.getAsLong()).deepCopy());
        }
        return Reply.ok(loginData(request, record, farms));
    }

    private Reply refresh(Request request) {
        JsonObject record = user(store, request.pathLong("userId"), request.pathLong("userTypeCode"));
        long farmId = request.pathLong("farmId");
        if (record == null || !ownsFarm(record, farmId)) {
            return Reply.notFound();
        }
        JsonArray farms = new JsonArray();
        farms.add(store.find("farms", "farmId", farmId).deepCopy());
        return Reply.ok(loginData(request, record, farms));
    }

    private Reply getEula(Request request) {
        JsonObject eula = eula(request.path("interface"), request.path("eula_type"), request.path("language"));
        if (eula == null) {
            return Reply.notFound();
        }
        JsonObject data = new JsonObject();
        data.addProperty("contentUrl", contentUrl(request, eula));
        return Reply.ok(data);
    }

    private Reply acceptEula(Request request) {
        JsonObject record = user(store, request.pathLong("id_user"), request.pathLong("type_user"));
        String type = request.path("eula_type");
        if (record == null || eula(request.path("interface"), type, DEFAULT_LANGUAGE) == null) {
            return Reply.notFound();
        }
        record.getAsJsonObject("eulas").addProperty(type, true);
        JsonObject data = new JsonObject();
        data.addProperty("accepted", true);
        return Reply.ok(data);
    }

    private Reply eulaPage(Request request) {
        JsonObject eula = store.find("eulas", "page", request.path("page"));
        return eula == null ? Reply.notFound() : Reply.html(eula.get("html").getAsString());
    }

    /** The record of the user with this id and type code, or null. */
    static JsonObject user(Store store, long userId, long userTypeCode) {
        JsonObject record = store.find("users", "user.userId", userId);
        return record != null && record.getAsJsonObject("user").get("userTypeCode").getAsLong() == userTypeCode
                ? record : null;
    }

    static boolean ownsFarm(JsonObject record, long farmId) {
        for (JsonElement id : record.getAsJsonArray("farmIds")) {
            if (id.getAsLong() == farmId) {
                return true;
            }
        }
        return false;
    }

    /** {user, farms}: the user with its EULA state in the language of its last login. */
    private JsonObject loginData(Request request, JsonObject record, JsonArray farms) {
        JsonObject user = record.getAsJsonObject("user").deepCopy();
        JsonObject userEula = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : record.getAsJsonObject("eulas").entrySet()) {
            JsonObject eula = eula(string(record, "interface"), entry.getKey(), string(record, "idioma"));
            if (eula != null) {
                JsonObject item = new JsonObject();
                item.addProperty("contentUrl", contentUrl(request, eula));
                item.addProperty("accepted", entry.getValue().getAsBoolean());
                userEula.add(entry.getKey(), item);
            }
        }
        user.add("eula", userEula);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("farms", farms);
        return data;
    }

    /** The EULA of this interface and type in the language, else in the default language. */
    private JsonObject eula(String itf, String type, String language) {
        JsonObject fallback = null;
        for (JsonElement element : store.list("eulas")) {
            JsonObject eula = element.getAsJsonObject();
            if (eula.get("interface").getAsString().equals(itf) && eula.get("type").getAsString().equals(type)) {
                String lang = eula.get("language").getAsString();
                if (lang.equals(language)) {
                    return eula;
                } else if (lang.equals(DEFAULT_LANGUAGE)) {
                    fallback = eula;
                }
            }
        }
        return fallback;
    }

    private static String contentUrl(Request request, JsonObject eula) {
        return request.baseUrl() + "eula/" + eula.get("page").getAsString();
    }

    private static String string(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
