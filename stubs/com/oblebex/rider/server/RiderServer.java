// Stands in for the app's own server (the cdzn-auth and cdzn-app services behind release_url/dev_url):
// a small JDK HttpServer on localhost that keeps what it is sent in memory and answers in the app's
// BaseResponse envelope {returnCode (0 = success), returnMsg, data}. Paths are served both bare
// (dev_url) and under "/prod-api" (release_url + "/prod-api").
package com.oblebex.rider.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RiderServer {
    /** The mobile a carrier one-tap login (loginOwnPhoneByToken) logs in as. */
    public static final String TEST_MOBILE = "13800138000";

    /** One feedback as sent: remark, eMail and its files (log file, images) by file name. */
    public record Feedback(String mobile, String remark, String eMail, Map<String, byte[]> files, long time) {}

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private record Route(boolean login, Handler handler) {}

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Store STORE = new Store();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService pool;

    static {
        AuthRoutes.register();
        UserRoutes.register();
        AppRoutes.register();
        RideRoutes.register();
        CourseRoutes.register();
        NoteRoutes.register();
        DeviceRoutes.register();
    }

    private RiderServer() {}

    /** path as the API interfaces declare it under its service, e.g. ("/cdzn-auth", "v1/auth/captcha"). */
    static void route(String method, String service, String path, boolean login, Handler h) {
        ROUTES.put(method + " " + service + "/" + path, new Route(login, h));
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and answers the port; a second start is a no-op. */
    public static synchronized int start(int port) {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                pool = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "rider-server");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(pool);
                s.createContext("/", RiderServer::serve);
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException("server could not listen on port " + port, e);
            }
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** Forgets all users, tokens, codes, files and feedback. */
    public static void reset() {
        synchronized (STORE) {
            STORE.users.clear();
            STORE.tokens.clear();
            STORE.codes.clear();
            STORE.files.clear();
            STORE.feedback.clear();
            STORE.latestApp = null;
        }
        synchronized (Rides.class) {
            Rides.BY_USER.clear();
            Rides.TARGETS.clear();
        }
        synchronized (CourseRoutes.class) {
            CourseRoutes.BY_USER.clear();
        }
        synchronized (NoteRoutes.NOTES) {
            NoteRoutes.NOTES.clear();
        }
        NoteRoutes.ThirdBind.BOUND.clear();
        synchronized (ThirdSync.ACCOUNTS) {
            ThirdSync.ACCOUNTS.clear();
        }
    }

    /** The last SMS code made for this mobile and not used yet, or null. */
    public static String lastCode(String mobile) {
        synchronized (STORE) {
            Store.Code c = STORE.codes.get(mobile);
            return c == null ? null : c.code();
        }
    }

    /** Makes the version check offer this version (null ver: no newer version). */
    public static void setLatestAppVersion(String ver, String url, String remark, boolean force) {
        synchronized (STORE) {
            STORE.latestApp = ver == null ? null : new Store.App(ver, url == null ? "" : url, remark == null ? "" : remark, force);
        }
    }

    /** Serves these bytes at http://localhost:<port>/files/<name> (e.g. an APK for the version check). */
    public static String putFile(String name, String contentType, byte[] data) {
        return STORE.putFile(root(), name, contentType, data);
    }

    static String root() {
        return "http://localhost:" + (server == null ? 18080 : server.getAddress().getPort());
    }

    /** Makes the firmware check offer this firmware for the hardware type (e.g. "M1"); null version: none. */
    public static void putFirmware(String hardwareType, String version, byte[] data) {
        if (version == null) DeviceRoutes.FIRMWARE.remove(hardwareType);
        else DeviceRoutes.FIRMWARE.put(hardwareType, new String[]{version, putFile(hardwareType + "-" + version + ".zip", "application/zip", data)});
    }

    /** Publishes this ephemeris file for the type ("HD": M1, "DF": the others) now; the gnss check offers it. null: none. */
    public static void putEphemeris(String type, byte[] data) {
        if (data == null) DeviceRoutes.EPHEMERIS.remove(type);
        else DeviceRoutes.EPHEMERIS.put(type, new Object[]{putFile("ephemeris-" + type + ".bin", "application/octet-stream", data), System.currentTimeMillis()});
    }

    /** Logs this mobile in as loginByMobile would (the user is made on first login) and answers the access token. */
    public static String issueToken(String mobile) {
        return STORE.issueToken(mobile);
    }

    /** Files this GPX as the user's route (segment: stage) as gpxToNote would, from source (0 here, 1 STRAVA, 2 XINGZHE); answers its id. */
    public static long putGpxRoute(String mobile, String gpx, boolean segment, int source) {
        return NoteRoutes.fromGpx("http://localhost:" + (server == null ? 18080 : server.getAddress().getPort()), mobile, null, gpx, segment, source);
    }

    /** Keeps this GPX as a route (segment: stage) of the user's account on the app ("STRAVA", "XINGZHE"), for its sync. */
    public static void putThirdPartyItem(String mobile, String app, String gpx, boolean segment) {
        synchronized (ThirdSync.ACCOUNTS) {
            ThirdSync.ACCOUNTS.computeIfAbsent(mobile, k -> new ArrayList<>()).add(new String[]{app, segment ? "segments" : "notes", gpx});
        }
    }

    /** The names of this user's routes and stages, oldest first. */
    public static List<String> routeNames(String mobile) {
        synchronized (NoteRoutes.NOTES) {
            return NoteRoutes.NOTES.stream().filter(n -> n.owner.equals(mobile)).map(n -> n.name).toList();
        }
    }

    /** Keeps this CourseModel JSON as one of the user's own courses, as course/save does. */
    public static void saveCourse(String mobile, String courseJson) {
        CourseRoutes.put(mobile, com.google.gson.JsonParser.parseString(courseJson).getAsJsonObject(), false);
    }

    public static int courseCount(String mobile) {
        synchronized (CourseRoutes.class) {
            return CourseRoutes.of(mobile).size();
        }
    }

    public static List<Feedback> feedback() {
        synchronized (STORE) {
            return new ArrayList<>(STORE.feedback);
        }
    }

    /** The stored profile of this mobile as JSON, or null. */
    public static String user(String mobile) {
        synchronized (STORE) {
            JsonObject u = STORE.users.get(mobile);
            return u == null ? null : u.toString();
        }
    }

    /** Whether the server still takes this access token. */
    public static boolean takesToken(String token) {
        return STORE.mobileOf(token) != null;
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/prod-api/")) path = path.substring("/prod-api".length());
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if ("websocket".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Upgrade"))) {
                ThirdSync.serve(ex, path);
                return;
            }
            Route route = ROUTES.get(method + " " + path);
            if (route == null) route = ROUTES.get(method + " " + path.substring(0, path.lastIndexOf('/') + 1) + "*");
            if (route == null) {
                System.out.println("server: no endpoint " + method + " " + path);
                reply(ex, 404, envelope(ApiError.DATA_NOT_EXISTS, "no endpoint " + method + " " + path, null));
                return;
            }
            Call call = new Call(ex, path);
            try {
                if (route.login()) {
                    call.mobile = STORE.mobileOf(call.token);
                    if (call.mobile == null) throw new ApiError(ApiError.TOKEN_INVALID, "token invalid, please log in again");
                }
                reply(ex, 200, envelope(0, "success", route.handler().handle(call)));
            } catch (ApiError e) {
                reply(ex, 200, envelope(e.code, e.getMessage(), null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, 500, envelope(500, String.valueOf(e), null));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static String envelope(int code, String msg, Object data) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("returnCode", code);
        m.put("returnMsg", msg);
        m.put("data", data);
        return GSON.toJson(m);
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        Store.StoredFile f;
        synchronized (STORE) {
            f = STORE.files.get(name);
        }
        if (f == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.contentType());
        ex.sendResponseHeaders(200, f.data().length == 0 ? -1 : f.data().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(f.data());
        }
    }
}
