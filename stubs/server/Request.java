/*
 * Wraps one HttpExchange: the constructor records the method, raw path and base URL, reads the
 * whole body once, and fills form fields from a urlencoded body, or form fields and files from a
 * multipart body split on its boundary. The package-visible pathParams map starts empty, so
 * path(name) gives null until it is filled, and pathLong then gives -1 because parsing null throws
 * NumberFormatException. json() parses the kept body again on each call.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend web service: one request, its path parameters and its
 * body read as form fields (urlencoded or multipart), multipart files or JSON.
 */
public final class Request {

    /** One multipart file part. */
    public static final class Part {
        public final byte[] bytes;

        Part(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final String baseUrl;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> form = new HashMap<>();
    private final Map<String, Part> files = new HashMap<>();
    Map<String, String> pathParams = new HashMap<>();

    Request(HttpExchange exchange, String baseUrl) throws IOException {
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        this.baseUrl = baseUrl;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.contentType = type == null ? "" : type;
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parseUrlEncoded(new String(body, StandardCharsets.UTF_8)));
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The server's base URL, ending in "/": relative links in the seed resolve against it. */
    public String baseUrl() {
        return baseUrl;
    }

    /** A {name} segment of the route's pattern, URL-decoded. */
    public String path(String name) {
        String raw = pathParams.get(name);
        return raw == null ? null : decode(raw.replace("+", "%2B"));
    }

    /** A {name} segment as a number; a segment that is no number gives -1. */
    public long pathLong(String name) {
        try {
            return Long.parseLong(path(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A form field (urlencoded body or a multipart text part). */
    public String form(String name) {
        return form.get(name);
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** The body parsed as JSON (null when empty). */
    public JsonElement json() {
        return body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private void parseMultipart() {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            // the part's content ends before the CRLF that precedes the next delimiter
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headerParam(headers, "name");
            if (headerParam(headers, "filename") != null) {
                files.put(name, new Part(content));
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String piece : headers.split("[;\r\n]")) {
            String p = piece.trim();
            if (p.startsWith(param + "=")) {
                return p.substring(param.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
