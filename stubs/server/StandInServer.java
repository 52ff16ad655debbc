package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stands in for the app's backend web service: an in-process HTTP server on a free loopback
 * port, its state in memory, seeded from seed.json. Each endpoint group is one Area, listed in
 * AREAS.
 */
public final class StandInServer {

    public static final String BASE_URL_PROPERTY = "irriger.base_url";

    private static final Area[] AREAS = {
            new UsuarioArea(),
            new FarmArea(),
            new SatelliteArea(),
            new SchedulingArea(),
            new VisitArea(),
            new DataArea(),
            new CoreArea(),
            new ForecastArea(),
    };

    private static StandInServer shared;

    private final HttpServer http;
    private final Routes routes = new Routes();
    private final Store store = new Store();
    private final String url;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        for (Area area : AREAS) {
            area.register(routes, store);
        }
        http.createContext("/", this::handle);
    }

    /** A new server on a free loopback port. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server of this class loader, started once; each call points the BuildConfig base URL
     * property at it. BuildConfig reads it once per class loader and Robolectric reuses its
     * class loader across test classes, so tests share this server (reset() restores the seed).
     */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = start();
            mainThreadCallbacks();
        }
        System.setProperty(BASE_URL_PROPERTY, shared.url);
        return shared;
    }

    /**
     * Retrofit delivers callbacks on the main looper only when java.vm.name is "Dalvik", as on a
     * device; on the host JVM it would use OkHttp's threads. Its platform is chosen once, here.
     */
    private static void mainThreadCallbacks() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandInServer.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
            // not under the app's class path
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** Back to the seed state. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, url);
            Routes.Match match = routes.match(request.method(), request.path());
            if (match == null) {
                reply = Reply.notFound();
            } else {
                request.pathParams = match.params;
                synchronized (store) {
                    reply = match.handler.handle(request);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(HttpURLConnection.HTTP_INTERNAL_ERROR, "error");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
