package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the app's backend web service: a response. JSON answers have the
 * app's Default shape {"status": ..., "data": ...}.
 */
public final class Reply {

    final int code;
    final String contentType;
    final byte[] body;

    private Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"status": "ok", "data": data} */
    public static Reply ok(JsonElement data) {
        return status("ok", data);
    }

    /** HTTP 200 with the given status, e.g. an answer the app handles as a refusal. */
    public static Reply status(String status, JsonElement data) {
        return json(HttpURLConnection.HTTP_OK, status, data);
    }

    /** An HTTP error with a Default-shaped body. */
    public static Reply error(int code, String status) {
        return json(code, status, null);
    }

    public static Reply notFound() {
        return error(HttpURLConnection.HTTP_NOT_FOUND, "not_found");
    }

    public static Reply json(int code, String status, JsonElement data) {
        JsonObject object = new JsonObject();
        object.addProperty("status", status);
        if (data != null) {
            object.add("data", data);
        }
        return new Reply(code, "application/json; charset=utf-8",
                object.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(HttpURLConnection.HTTP_OK, contentType, body);
    }
}
