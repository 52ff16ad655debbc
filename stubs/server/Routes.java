/*
 * Keeps routes in registration order and answers the first whose method and segment count match
 * and whose literal segments equal the request's, each {name} segment capturing its raw, still
 * URL-encoded segment into the match's params.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend web service: the endpoint table. Patterns are paths
 * relative to the base URL such as "usuario/refresh/{userId}/{userTypeCode}/{farmId}"; a {name}
 * segment matches one path segment, read back with Request.path(name).
 */
public final class Routes {

    public interface Handler {
        Reply handle(Request request);
    }

    static final class Match {
        final Handler handler;
        final Map<String, String> params;

        Match(Handler handler, Map<String, String> params) {
            this.handler = handler;
            this.params = params;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
    }

    Match match(String method, String path) {
        String[] segments = split(path);
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != segments.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean matches = true;
            for (int i = 0; i < segments.length && matches; i++) {
                String part = route.segments[i];
                if (part.startsWith("{") && part.endsWith("}")) {
                    params.put(part.substring(1, part.length() - 1), segments[i]);
                } else {
                    matches = part.equals(segments[i]);
                }
            }
            if (matches) {
                return new Match(route.handler, params);
            }
        }
        return null;
    }

    /** Segments without the leading and trailing slashes, still URL-encoded. */
    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/", -1);
    }
}
