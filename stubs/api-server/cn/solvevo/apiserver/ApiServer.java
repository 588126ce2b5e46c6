/*
 * Stands in for the app's API server (the host RequestManager posts to). A small working
 * replacement: JDK HTTP server + Gson, all state in memory, seed data read from
 * stubs/api-server/seed.json at start.
 *
 * Serves POST /api/130/<action> (form fields) for every action RequestManager posts,
 * POST /api/130/res/img-upload (multipart, the part with a filename is stored) and GET of an
 * uploaded or seeded file by its stored name as the last path segment (e.g. /img/<name>,
 * /res/<name>; an image-size suffix such as "!small" is ignored).
 *
 * Reply: {"code":0,"msg":"","data":PAYLOAD} with PAYLOAD's members also at the top level; errors
 * {"code":<non-zero>,"msg":"<text>"}. Actions outside RequestManager's dirctGet list answer
 * NOT_LOGGED_IN without a valid token.
 *
 * Start: java cn.solvevo.apiserver.ApiServer <port>   (tests: ApiServer.start(0).baseUrl())
 */
package cn.solvevo.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ApiServer {
    public static final int NOT_LOGGED_IN = 401;
    public static final String SEED = "stubs/api-server/seed.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** RequestManager's dirctGet: the actions that answer without a token. */
    static final Set<String> DIRECT = new HashSet<>(Arrays.asList(
            "vehicle/model-list", "vehicle/model-detail", "user/register", "user/password-reset", "user/login",
            "user/login-by-wx", "user/login-by-xm", "common/phone-verification-code-send",
            "user/register-by-outer-account", "user/outer-account-status", "user/outer-account-info-update",
            "user/outer-account-list", "user/outer-account-bind", "user/outer-account-unbind",
            "user/phone-bind-validate", "post/category-list", "post/hot-topic-list", "post/latest-topic-list",
            "post/topic-list", "post/topic-detail", "post/post-list", "post/post-comment-list", "post/post-detail",
            "common/userLocationSave", "common/aqi", "vehicle/vehicle-list-in-garage"));

    /** One action: reads the request, answers the payload or throws Fail. */
    interface Action {
        JsonElement run(Req r) throws Fail;
    }

    /** An error reply. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Db db;
    private final Map<String, Action> actions = new HashMap<>();
    private HttpServer http;

    ApiServer(Db db) {
        this.db = db;
        UserActions.register(this);
        SocialActions.register(this);
        BikeActions.register(this);
    }

    void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** Starts on 127.0.0.1 at port (0: a free one), with the seed read from SEED. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(new Db(SEED));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        server.db.host = "http://127.0.0.1:" + server.port();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL RequestManager takes, e.g. http://127.0.0.1:8099/api */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api";
    }

    /** The last verification code sent to phone, or null. */
    public synchronized String lastCode(String phone) {
        return db.codes.get(phone);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("API server replacement on " + server.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            String prefix = "/api/130/";
            if (!path.startsWith(prefix)) {
                send(ex, 404, error(404, "no such path: " + path));
                return;
            }
            String action = path.substring(prefix.length());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Req req = new Req(db);
            Multipart.Part file = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                for (Multipart.Part part : Multipart.parse(body, type)) {
                    if (part.filename != null) {
                        file = part;
                    } else {
                        req.params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            if (ex.getRequestURI().getRawQuery() != null) {
                parseForm(ex.getRequestURI().getRawQuery(), req.params);
            }
            req.me = db.userByToken(req.params.get("token"));
            send(ex, 200, answer(action, req, file));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(500, "server error: " + e));
        }
    }

    private JsonObject answer(String action, Req req, Multipart.Part file) {
        try {
            if (action.equals("res/img-upload")) {
                req.needLogin();
                if (file == null) {
                    throw new Fail(400, "no file in the upload");
                }
                return reply(Db.obj("name", db.storeFile(file.filename, file.contentType, file.data)));
            }
            Action handler = actions.get(action);
            if (handler == null) {
                return error(404, "unknown action: " + action);
            }
            if (!DIRECT.contains(action)) {
                req.needLogin();
            }
            return reply(handler.run(req));
        } catch (Fail f) {
            return error(f.code, f.getMessage());
        }
    }

    /** {"code":0,"msg":"","data":payload} plus the payload's members at the top level. */
    static JsonObject reply(JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "");
        out.add("data", payload == null ? JsonNull.INSTANCE : payload);
        if (payload != null && payload.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : payload.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    static JsonObject error(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.indexOf('!') >= 0) {
            name = name.substring(0, name.indexOf('!'));
        }
        Db.StoredFile f = db.files.get(name);
        if (f == null) {
            send(ex, 404, error(404, "no such file: " + name));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.contentType);
        ex.sendResponseHeaders(200, f.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(f.data);
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
