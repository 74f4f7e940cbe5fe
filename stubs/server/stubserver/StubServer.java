// Stand-in for the app's backend server (not served here): a small working HTTP server on
// 127.0.0.1 that answers the app's Retrofit interfaces (ApiStores under NV1/, ApiStores2 under
// v1/, ApiStores3 under log/) from state kept in memory and seeded from seed.json, with PHPSESSID
// sessions, and serves downloads under files/. Start it alone (main) or in-process (start).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File dir;
    private final State state;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    /** A running server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, findDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port, File dir) throws IOException {
        this.dir = dir;
        this.state = new State(new File(dir, "seed.json"));
        new AccountApi(this).register();
        new MainApi(this).register();
        new TimetableApi(this).register();
        new MineApi(this, new File(dir, "mine.json")).register();
        new WebApi(this).register();
        new BookApi(this).register();
        new ClassApi(this).register();
        new LiveApi(this).register();
        new PrepareApi(this).register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The folder of seed.json and files/. */
    public File dir() {
        return dir;
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers a handler for a method and a path under the base URL, e.g. "NV1/Students/login". */
    public void route(String method, String path, boolean login, Handler handler) {
        routes.put(method + " " + path, new Route(login, handler));
    }

    public void get(String path, boolean login, Handler handler) {
        route("GET", path, login, handler);
    }

    public void post(String path, boolean login, Handler handler) {
        route("POST", path, login, handler);
    }

    public void put(String path, boolean login, Handler handler) {
        route("PUT", path, login, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (method.equals("GET") && path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Route route = routes.get(method + " " + path);
            if (route == null) {
                System.out.println("stub server: no endpoint for " + method + " /" + path);
                send(ex, 404, gson.toJson(Api.fail(404, "no endpoint " + method + " /" + path)));
                return;
            }
            Req r = new Req(ex, path);
            Object reply;
            synchronized (state) {
                State.Session session = state.sessions.get(r.cookies.get("PHPSESSID"));
                if (session != null) {
                    r.session = session;
                    r.student = state.students.get(session.sid);
                }
                reply = route.login && r.student == null ? Api.fail(401, "登录已过期，请重新登录") : route.handler.handle(r);
            }
            for (String c : r.setCookies) {
                ex.getResponseHeaders().add("Set-Cookie", c);
            }
            if (reply instanceof java.net.URI) { // a redirect (web pages)
                ex.getResponseHeaders().set("Location", reply.toString());
                ex.sendResponseHeaders(302, -1);
            } else if (reply instanceof CharSequence) { // a web page
                send(ex, 200, reply.toString(), "text/html; charset=utf-8");
            } else {
                send(ex, 200, gson.toJson(reply));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, gson.toJson(Api.fail(500, String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] received;
        synchronized (state) {
            received = state.files.get(name);
        }
        if (received != null) {
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, received.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(received);
            }
            return;
        }
        File f = new File(new File(dir, "files"), name);
        if (name.contains("..") || !f.isFile()) {
            send(ex, 404, gson.toJson(Api.fail(404, "no file " + name)));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, json, "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, String json, String type) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The folder of seed.json and files/: -Dstub.dir, else stubs/server in or above the working directory. */
    private static File findDir() {
        String given = System.getProperty("stub.dir");
        if (given != null) {
            return new File(given);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/server/seed.json").isFile()) {
                return new File(d, "stubs/server");
            }
            if (new File(d, "seed.json").isFile() && new File(d, "stubserver").isDirectory()) {
                return d;
            }
        }
        throw new IllegalStateException("seed.json not found; set -Dstub.dir to the stubs/server folder");
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("stub server on " + server.baseUrl());
    }
}
