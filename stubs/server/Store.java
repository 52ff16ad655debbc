package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the app's backend web service: its data, in memory, loaded from
 * seed.json (copied onto the class path beside this class). Top-level keys name lists of
 * records ("users", "farms", "eulas", ...); handlers read and change them in place.
 */
public final class Store {

    private JsonObject data;

    Store() {
        load();
    }

    void load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list under a top-level key, created empty if the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /**
     * The first record of the list whose key holds the value (compared as text), or null. A
     * dotted key ("user.email") reads inside nested objects.
     */
    public JsonObject find(String list, String key, Object value) {
        return find(list(list), key, value);
    }

    public static JsonObject find(JsonArray records, String key, Object value) {
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            JsonElement field = record;
            for (String part : key.split("\\.")) {
                field = field.isJsonObject() ? field.getAsJsonObject().get(part) : null;
                if (field == null) {
                    break;
                }
            }
            if (field != null && field.isJsonPrimitive() && field.getAsString().equals(String.valueOf(value))) {
                return record;
            }
        }
        return null;
    }
}
