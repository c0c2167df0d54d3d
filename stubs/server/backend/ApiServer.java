// Stand-in for the app's backend (the real server can't be had): a small HTTP server on this
// machine that answers the paths of atte/per/retrofit/Api.java from data it keeps in a JSON file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every answer is HTTP 200 with {"code", "msg", "data"}; code 200 is success, 204 means the
 * request's sessionid belongs to nobody. Requests carry their values in the query string or in a
 * urlencoded or multipart body; uploaded files are kept and served back under /files/.
 */
public class ApiServer {

    public static final int OK = 200;
    public static final int INVALID_LOGIN = 204;
    public static final int FAIL = 400;

    /** A route's answer. */
    public static class Reply {
        public int code;
        public String msg;
        public Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "ok", data);
    }

    public static Reply fail(String msg) {
        return new Reply(FAIL, msg, null);
    }

    public interface Route {
        Reply handle(Call call) throws IOException;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> publicPaths = new HashSet<>();
    private final HttpServer http;
    final Store store;

    public ApiServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        UserRoutes.register(this);
        AttendanceRoutes.register(this);
        TimerRoutes.register(this);
        BookRoutes.register(this);
        WaterElecRoutes.register(this);
        AlbumRoutes.register(this);
        BirthdayRoutes.register(this);
        CaseRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    /** A path any caller may use; every other path needs a known sessionid. */
    void publicRoute(String path, Route route) {
        publicPaths.add(path);
        routes.put(path, route);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    public void start() {
        http.start();
        log("listening on http://127.0.0.1:" + http.getAddress().getPort() + "/ with data in " + store.dir);
    }

    public void stop() {
        http.stop(0);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if ((path.startsWith("files/") || path.startsWith("images/")) && "GET".equals(exchange.getRequestMethod())) {
            File file = path.startsWith("images/") ? Store.file(IMAGES, path.substring("images/".length()))
                    : store.file(path.substring("files/".length()));
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            return;
        }
        Call call = new Call(this, exchange);
        Reply reply;
        Route route = routes.get(path);
        if (!publicPaths.contains(path) && call.user == null) {
            reply = new Reply(INVALID_LOGIN, "登录已失效，请重新登录", null);
        } else if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        } else {
            synchronized (store) {
                reply = route.handle(call);
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The placeholder images this backend serves under /images/: stubs/server/images. */
    private static final File IMAGES = new File("stubs/server/images");

    /** The URLs of the placeholder images, as the caller reaches this backend. */
    static List<String> imageUrls(Call call) {
        List<String> urls = new ArrayList<>();
        String[] names = IMAGES.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                urls.add(call.baseUrl + "images/" + name);
            }
        }
        return urls;
    }

    /** One request: its values, its files and the user its sessionid names. */
    public static class Call {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Store.Upload> files = new HashMap<>();
        /** Every file sent, in order, repeated names too. */
        final List<Store.Upload> uploads = new ArrayList<>();
        final Store.User user;
        final String baseUrl;

        Call(ApiServer server, HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), params, files, uploads);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            user = server.store.userBySession(params.get("sessionid"));
        }

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        public String fileUrl(String name) {
            return baseUrl + "files/" + name;
        }
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server until the process ends: [port] [data folder]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dir = new File(args.length > 1 ? args[1] : "target/backend");
        new ApiServer(port, dir).start();
    }
}
