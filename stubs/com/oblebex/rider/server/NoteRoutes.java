// Stands in for the app's own server (a local replacement of it): routes (notes) and stages (segments)
// with their slopes, the map look-ups (directions, reverse geocode, place search), the device-file
// upload (crb), the sensitive-text check and the third-party list (DeviceApi, DeviceApiKT, MapApi).
// A route is kept as its points; distance (m), climb and slopes are computed from them. Points made
// from a plan take their height from TERRAIN (this server has no height model); GPX keeps its <ele>.
// Each is also handed out as a device file (<id>.crbr/.crbs: its send name, then the GPX); a stage's
// efforts are found in the user's rides (Rides) that pass its start and then its end.
package com.oblebex.rider.server;

import com.garmin.fit.FitDecoder;
import com.garmin.fit.RecordMesg;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves route and stage requests from the in-memory NOTES list, which nothing here writes to
 * disk, so routes, collections, custom slopes and app bindings last only while the process runs;
 * each route's distance, climb, slopes and efforts are worked out again from its points whenever a
 * request needs them.
 */
final class NoteRoutes {
    private static final String P = "/cdzn-app";
    private static final String C = "v2/app/cycle/";

    /** Places the map look-ups know: {name, address, lat, lon}. */
    static final Object[][] PLACES = {
            {"天安门", "北京市东城区东长安街", 39.9087, 116.3975},
            {"故宫博物院", "北京市东城区景山前街4号", 39.9163, 116.3972},
            {"北海公园", "北京市西城区文津街1号", 39.9254, 116.3893},
            {"天坛公园", "北京市东城区天坛东路甲1号", 39.8822, 116.4066},
            {"颐和园", "北京市海淀区新建宫门路19号", 39.9999, 116.2755},
            {"香山公园", "北京市海淀区买卖街40号", 39.9917, 116.1886},
            {"奥林匹克森林公园", "北京市朝阳区科荟路33号", 40.0170, 116.3895},
    };
    /** Third-party apps: {id, name}; their sources are 1 (STRAVA) and 2 (XINGZHE). */
    private static final Object[][] THIRD = {{1, "STRAVA"}, {2, "XINGZHE"}};
    private static final Set<String> SENSITIVE = Set.of("fuck", "赌博");

    static final class Note {
        long id;
        boolean segment;
        String owner, name, location = "", polylines, thumbnailUrl = "", gpxUrl = "", mergeUrl = "", createTime, updateTime;
        JsonArray passPoints = new JsonArray();
        int source, version = 1, nameVersion = 1;
        /** {lat, lon, ele, dis} per point. */
        List<double[]> pts = new ArrayList<>();
        final Set<String> collectors = new HashSet<>();
        List<double[]> slopes; // {slopeId, startIndex, endIndex}
    }

    static final List<Note> NOTES = new ArrayList<>();
    private static long nextId = 1;

    private NoteRoutes() {}

    static void register() {
        for (String k : new String[]{"notes", "segment"}) {
            boolean seg = k.equals("segment");
            String own = seg ? "segment/own/segments" : "notes2/own/notes";
            RiderServer.route("POST", P, C + own, true, c -> page(c, seg, false, false));
            RiderServer.route("POST", P, C + own + "/third", true, c -> page(c, seg, true, false));
            RiderServer.route("POST", P, C + (seg ? "segment/search/own/segments" : "notes2/search/own/notes"), true, c -> page(c, seg, false, true));
            RiderServer.route("POST", P, C + (seg ? "segment/getSegmentsByName" : "notes/getNotesByName"), true, c -> byName(c, seg));
            RiderServer.route("GET", P, C + k + "/get", true, c -> info(c, find(c, seg)));
            RiderServer.route("GET", P, C + k + "/delete", true, c -> delete(c, seg));
            RiderServer.route("POST", P, C + k + "/create", true, c -> save(c, seg, false));
            RiderServer.route("POST", P, C + k + "/update", true, c -> save(c, seg, true));
            RiderServer.route("POST", P, C + (seg ? "segment/gpxToSegment" : "notes2/gpxToNote"), true, c -> gpx(c, seg));
            RiderServer.route("POST", P, C + k + "/updateOnlyName", true, c -> rename(c, seg));
            RiderServer.route("POST", P, C + (seg ? "segment/check/segments" : "notes2/check/notes"), true, c -> check(c, seg));
        }
        RiderServer.route("POST", P, C + "notes2/recommend/notes", true, c -> page(c, false, false, false));
        RiderServer.route("POST", P, C + "notes2/search/recommend/notes", true, c -> page(c, false, false, true));
        RiderServer.route("GET", P, C + "notes/collect", true, c -> collect(c, true));
        RiderServer.route("GET", P, C + "notes/collect/cancel", true, c -> collect(c, false));
        RiderServer.route("POST", P, C + "notes/ascent", true, NoteRoutes::ascent);
        RiderServer.route("GET", P, C + "segment/effort/byYear", true, c -> byYear(find(c, "segmentId"), c.mobile));
        RiderServer.route("GET", P, C + "slope/getSlope", true, c -> slopes(find(c, "id")));
        RiderServer.route("GET", P, C + "slope/getSlices", true, NoteRoutes::slices);
        RiderServer.route("POST", P, C + "slope/customize", true, NoteRoutes::customize);
        RiderServer.route("POST", P, C + "slope/restore", true, c -> {
            Note n = find(c.mobile, c.json().get("id").getAsLong());
            n.slopes = null;
            return slopes(n);
        });
        RiderServer.route("POST", P, C + "crb/toSegmentOrNote", true, NoteRoutes::crb);
        RiderServer.route("GET", P, C + "content/security/sensitive", true, c -> {
            String t = c.query.getOrDefault("content", "").toLowerCase();
            for (String s : SENSITIVE) if (t.contains(s)) throw new ApiError(ApiError.INPUT_INVALID, "sensitive content");
            return "";
        });
        RiderServer.route("GET", P, C + "third/list", true, NoteRoutes::thirdList);
        for (Object[] t : THIRD) {
            String app = (String) t[1], base = app.equals("STRAVA") ? "v1/app/cycle/user/strava/" : "v2/app/cycle/xz/";
            RiderServer.route("GET", P, base + "unbind", true, c -> ThirdBind.set(c.mobile, app, false));
            // The OAuth redirect: <redirectUrl>/<base>[user/]bind/<token>, the token in the path.
            RiderServer.route("GET", P, base + (app.equals("STRAVA") ? "" : "user/") + "bind/*", false, c -> {
                String m = RiderServer.STORE.mobileOf(c.path.substring(c.path.lastIndexOf('/') + 1));
                if (m == null) throw new ApiError(ApiError.TOKEN_INVALID, "token invalid");
                // Binding here only records the app name against the user the token resolves to;
                // no authorization code is traded with the app, as it would be in STRAVA's own
                // OAuth flow, so a bound app never gets access to anything.
                return ThirdBind.set(m, app, true);
            });
        }
        RiderServer.route("GET", P, C + "map/getDirections", true, NoteRoutes::directions);
        RiderServer.route("GET", P, C + "map/reverseGeocode", true, c -> {
            double lat = num(c, "latitude"), lon = num(c, "longitude");
            Object[] p = nearest(lat, lon);
            // Away from the known places the address is the point itself.
            return Map.of("address", p == null ? String.format(Locale.US, "%.4f, %.4f", lat, lon) : p[1] + "(" + p[0] + ")");
        });
        RiderServer.route("GET", P, C + "map/searchPlaces", true, NoteRoutes::places);
    }

    // ---- lists ----

    private static boolean own(Note n, String mobile) {
        return n.owner.equals(mobile) || n.collectors.contains(mobile);
    }

    /** tabType 0 all, 1 created here, 2 from apps, 3 collected; source picks one app; recommend = others' routes. */
    private static Object page(Call c, boolean seg, boolean third, boolean search) {
        JsonObject q = c.json();
        boolean recommend = c.path.contains("recommend");
        int tab = q.has("tabType") ? q.get("tabType").getAsInt() : 0;
        String name = q.has("name") ? q.get("name").getAsString() : null;
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (NOTES) {
            for (Note n : NOTES) {
                if (n.segment != seg) continue;
                if (recommend ? n.owner.equals(c.mobile) : !own(n, c.mobile)) continue;
                if (third && n.source != q.get("source").getAsInt()) continue;
                if (!recommend && !third && (tab == 1 && (n.source != 0 || !n.owner.equals(c.mobile))
                        || tab == 2 && (n.source == 0 || !n.owner.equals(c.mobile)) || tab == 3 && !n.collectors.contains(c.mobile))) continue;
                if (search && !n.name.contains(name)) continue;
                Map<String, Object> m = brief(n);
                m.put("keyword", name);
                all.add(0, m);
            }
        }
        int size = Math.max(1, q.get("pageSize").getAsInt()), no = Math.max(1, q.get("pageNo").getAsInt());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("current", no);
        m.put("pages", (all.size() + size - 1) / size);
        m.put("records", all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size)));
        return m;
    }

    private static Map<String, Object> brief(Note n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("name", n.name);
        m.put("distance", distance(n));
        m.put("climb", climb(n.pts, 0, n.pts.size() - 1));
        m.put("location", n.location);
        m.put("thumbnailUrl", n.thumbnailUrl);
        m.put("mergeUrl", n.mergeUrl);
        m.put("source", n.source);
        return m;
    }

    private static Object byName(Call c, boolean seg) {
        JsonObject q = c.json();
        String name = Call.text(q, "name");
        boolean at = q.has("lat") && !q.get("lat").isJsonNull();
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (NOTES) {
            for (Note n : NOTES) {
                if (n.segment != seg || !n.name.contains(name) || n.pts.isEmpty()) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("apart", at ? metres(q.get("lat").getAsDouble(), q.get("lon").getAsDouble(), n.pts.get(0)[0], n.pts.get(0)[1]) : null);
                m.put("id", n.id);
                m.put("name", n.name);
                m.put("keyword", name);
                out.add(m);
            }
        }
        return out;
    }

    // ---- one route ----

    private static Note find(Call c, boolean seg) {
        Note n = find(c, "id");
        if (n.segment != seg) throw new ApiError(ApiError.DATA_NOT_EXISTS, "no such item");
        return n;
    }

    private static Note find(Call c, String key) {
        return find(null, Long.parseLong(c.query.getOrDefault(key, "0")));
    }

    /** The note with this id; with owner set, only one of that user's. */
    private static Note find(String owner, long id) {
        synchronized (NOTES) {
            for (Note n : NOTES) if (n.id == id && (owner == null || n.owner.equals(owner))) return n;
        }
        throw new ApiError(ApiError.DATA_NOT_EXISTS, "no such item");
    }

    private static Object info(Call c, Note n) {
        Map<String, Object> m = brief(n);
        double[] a = n.pts.get(0), b = n.pts.get(n.pts.size() - 1);
        m.put("startLatitude", a[0]);
        m.put("startLongitude", a[1]);
        m.put("endLatitude", b[0]);
        m.put("endLongitude", b[1]);
        m.put("gpxUrl", n.gpxUrl);
        m.put("crbUrl", n.mergeUrl);
        m.put("createTime", n.createTime);
        m.put("updateTime", n.updateTime);
        m.put("userId", RiderServer.STORE.userFor(n.owner).get("userId").getAsLong());
        m.put("apart", 0.0);
        m.put("isOfficial", 0);
        m.put("authorName", RiderServer.STORE.userFor(n.owner).get("nickName").getAsString());
        m.put("polylinesJson", n.polylines);
        m.put("isOwn", n.owner.equals(c.mobile));
        m.put("isCollect", n.collectors.contains(c.mobile));
        m.put("passPoints", n.passPoints);
        m.put("avgSlope", distance(n) == 0 ? 0.0 : climb(n.pts, 0, n.pts.size() - 1) * 100.0 / distance(n));
        m.put("pr", n.segment ? pr(n, c.mobile) : null);
        m.put("kom", null);
        m.put("appSlopes", slopes(n));
        m.put("showElevation", true);
        return m;
    }

    private static Object delete(Call c, boolean seg) {
        Note n = find(c, seg);
        if (!n.owner.equals(c.mobile)) throw new ApiError(ApiError.DATA_NOT_EXISTS, "not yours");
        synchronized (NOTES) {
            NOTES.remove(n);
        }
        return "";
    }

    private static Object collect(Call c, boolean on) {
        Note n = find(c, false);
        if (on) n.collectors.add(c.mobile);
        else n.collectors.remove(c.mobile);
        return "";
    }

    /** Multipart: location, name, passPoints (JSON), polylinesJson [, noteId | segmentId] + file (snapshot). */
    private static Object save(Call c, boolean seg, boolean update) {
        Map<String, String> f = new LinkedHashMap<>();
        byte[] picture = null;
        for (Multipart.Part p : c.parts()) {
            if (p.filename() != null) picture = p.data();
            else f.put(p.name(), p.text());
        }
        String name = f.getOrDefault("name", "").trim();
        String poly = f.getOrDefault("polylinesJson", "");
        if (name.isEmpty() || poly.isEmpty()) throw new ApiError(ApiError.INPUT_INVALID, "name and polylinesJson are required");
        Note n = update ? find(c.mobile, Long.parseLong(f.getOrDefault(seg ? "segmentId" : "noteId", "0"))) : new Note();
        n.name = name;
        n.location = f.getOrDefault("location", "");
        n.passPoints = JsonParser.parseString(f.getOrDefault("passPoints", "[]")).getAsJsonArray();
        n.pts = withHeights(decodeAll(poly));
        n.polylines = poly;
        n.slopes = null;
        n.version++;
        store(c.root, c.mobile, n, seg, update);
        if (picture != null) n.thumbnailUrl = RiderServer.STORE.putFile(c.root, "note-" + n.id + ".png", "image/png", picture);
        return Map.of("id", n.id);
    }

    /** Files the note (a new one gets id, owner and times) and writes its GPX. */
    private static void store(String root, String mobile, Note n, boolean seg, boolean update) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (n.pts.size() < 2) throw new ApiError(ApiError.INPUT_INVALID, "a route needs two points");
        if (!update) {
            synchronized (NOTES) {
                n.id = nextId++;
                n.owner = mobile;
                n.segment = seg;
                n.createTime = now;
                NOTES.add(n);
            }
        }
        n.updateTime = now;
        StringBuilder g = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\"><trk><name>")
                .append(n.name.replace("&", "&amp;").replace("<", "&lt;")).append("</name><trkseg>\n");
        for (double[] p : n.pts) {
            g.append(String.format(java.util.Locale.ROOT, "<trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%.1f</ele><dis>%.1f</dis></trkpt>\n", p[0], p[1], p[2], p[3]));
        }
        n.gpxUrl = RiderServer.STORE.putFile(root, (seg ? "segment-" : "note-") + n.id + "-" + n.version + ".gpx",
                "application/gpx+xml", g.append("</trkseg></trk></gpx>\n").toString().getBytes(StandardCharsets.UTF_8));
        deviceFile(root, n);
    }

    /** The device-format file (<id>.crbr, a stage's <id>.crbs): its send name as the first line, then the GPX. */
    private static void deviceFile(String root, Note n) {
        n.mergeUrl = RiderServer.STORE.putFile(root, n.id + (n.segment ? ".crbs" : ".crbr"), "application/octet-stream",
                (sendName(n) + "\n" + new String(file(n.gpxUrl), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
    }

    /** What the device lists: name_version@nameVersion@source@distance(m)@climb(m). */
    private static String sendName(Note n) {
        return n.name + "_" + n.version + "@" + n.nameVersion + "@" + (n.source == 1 ? "STRAVA" : n.source == 2 ? "XOSS" : "SELF")
                + "@" + distance(n) + "@" + climb(n.pts, 0, n.pts.size() - 1);
    }

    /** A file this server hands out, by its url. */
    private static byte[] file(String url) {
        synchronized (RiderServer.STORE) {
            return RiderServer.STORE.files.get(url.substring(url.lastIndexOf('/') + 1)).data();
        }
    }

    private static final Pattern TRKPT = Pattern.compile("<(?:trkpt|rtept)\\s[^>]*?lat=\"([-\\d.]+)\"[^>]*?lon=\"([-\\d.]+)\"[^>]*?(?:/>|>(.*?)</(?:trkpt|rtept)>)", Pattern.DOTALL);
    private static final Pattern ELE = Pattern.compile("<ele>\\s*([-\\d.]+)\\s*</ele>");
    private static final Pattern NAME = Pattern.compile("<name>\\s*([^<]*?)\\s*</name>");

    /** One GPX file part: its track (or route) points with their heights become a route named as the GPX names it. */
    private static Object gpx(Call c, boolean seg) {
        List<Multipart.Part> parts = c.parts();
        if (parts.isEmpty()) throw new ApiError(ApiError.INPUT_INVALID, "file is required");
        return Map.of("id", fromGpx(c.root, c.mobile, parts.get(0).filename(), parts.get(0).text(), seg, 0));
    }

    static long fromGpx(String root, String mobile, String filename, String text, boolean seg, int source) {
        Note n = new Note();
        n.source = source;
        Matcher m = TRKPT.matcher(text);
        while (m.find()) {
            Matcher e = ELE.matcher(m.group(3) == null ? "" : m.group(3));
            n.pts.add(new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), e.find() ? Double.parseDouble(e.group(1)) : 0, 0});
        }
        if (n.pts.size() < 2) throw new ApiError(ApiError.INPUT_INVALID, "no track in the GPX file");
        Matcher nm = NAME.matcher(text);
        String file = filename == null ? "route" : filename.replaceAll("\\.[^.]*$", "");
        n.name = nm.find() && !nm.group(1).isEmpty() ? nm.group(1) : file;
        distances(n.pts);
        n.polylines = encode(n.pts);
        Object[] p = nearest(n.pts.get(0)[0], n.pts.get(0)[1]);
        n.location = p == null ? "" : (String) p[0];
        store(root, mobile, n, seg, false);
        return n.id;
    }

    private static Object rename(Call c, boolean seg) {
        String name = c.query.getOrDefault("name", "").trim();
        if (name.isEmpty()) throw new ApiError(ApiError.INPUT_INVALID, "name is required");
        Note n = find(c.mobile, Long.parseLong(c.query.getOrDefault(seg ? "segmentId" : "noteId", "0")));
        n.name = name;
        n.nameVersion++;
        deviceFile(c.root, n);
        return Map.of("id", n.id);
    }

    /** {mainVersions:[{id,nameVersion,pr,version}]}: each the device holds, told whether its route or name is newer here. */
    private static Object check(Call c, boolean seg) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : c.json().getAsJsonArray("mainVersions")) {
            JsonObject v = e.getAsJsonObject();
            Note n;
            try {
                n = find(c.mobile, v.get("id").getAsLong());
            } catch (ApiError gone) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", n.id);
            m.put("name", n.name);
            m.put("sendName", sendName(n));
            m.put("isNameUpdate", n.nameVersion > intOf(v, "nameVersion"));
            m.put("isUpdate", n.version > intOf(v, "version"));
            m.put("mergeUrl", n.mergeUrl);
            if (seg) {
                // The device keeps the user's PR as the last field of the stage's line; a new one is
                // handed out as that line alone (sent to the device as <id>.prs).
                String pr = pr(n, c.mobile) == null ? "" : pr(n, c.mobile);
                boolean prUpdate = !pr.equals(v.has("pr") ? v.get("pr").getAsString() : "");
                m.put("isPrUpdate", prUpdate);
                m.put("crbUrl", !prUpdate ? n.mergeUrl : RiderServer.STORE.putFile(c.root, c.mobile + "/" + n.id + ".crbs",
                        "application/octet-stream", (sendName(n) + "@" + pr + "\n").getBytes(StandardCharsets.UTF_8)));
            }
            out.add(m);
        }
        return out;
    }

    private static int intOf(JsonObject o, String k) {
        try {
            return o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A file read from the device becomes the user's route (a GPX one) as gpxToNote makes it. */
    private static Object crb(Call c) {
        gpx(c, c.parts().get(0).filename() != null && c.parts().get(0).filename().endsWith(".crbs"));
        return null;
    }

    private static Object ascent(Call c) {
        List<double[]> pts = withHeights(decodeAll(Call.text(c.json(), "polylinesJson")));
        return Map.of("totalAscent", climb(pts, 0, pts.size() - 1), "distance", pts.get(pts.size() - 1)[3]);
    }

    // ---- stage efforts ----

    /** The user's passes over the stage: in each ride, the first record within 30 m of its start to the next within 30 m of its end. */
    /** The user's best time over the stage ("00:08:24"), or null. */
    private static String pr(Note n, String mobile) {
        return efforts(n, mobile).stream().map(x -> (String) x.get("allTime")).min(String::compareTo).orElse(null);
    }

    static List<Map<String, Object>> efforts(Note n, String mobile) {
        List<Map<String, Object>> out = new ArrayList<>();
        double[] s = n.pts.get(0), e = n.pts.get(n.pts.size() - 1);
        List<JsonObject> rides;
        synchronized (Rides.class) {
            rides = new ArrayList<>(Rides.of(mobile));
        }
        for (JsonObject r : rides) {
            if (r.get("isDelete").getAsInt() == 1) continue;
            List<RecordMesg> recs = new FitDecoder().decode(new ByteArrayInputStream(file(r.get("fileUrl").getAsString()))).getRecordMesgs();
            int a = -1;
            for (int i = 0; i < recs.size(); i++) {
                RecordMesg m = recs.get(i);
                if (m.getPositionLat() == null) continue;
                double lat = m.getPositionLat() * 180.0 / 2147483648.0, lon = m.getPositionLong() * 180.0 / 2147483648.0;
                if (a < 0 && metres(lat, lon, s[0], s[1]) < 30) a = i;
                else if (a >= 0 && metres(lat, lon, e[0], e[1]) < 30) {
                    out.add(effort(n, r, recs.subList(a, i + 1)));
                    break;
                }
            }
        }
        return out;
    }

    private static Map<String, Object> effort(Note n, JsonObject ride, List<RecordMesg> recs) {
        long t = recs.get(recs.size() - 1).getTimestamp().getTimestamp() - recs.get(0).getTimestamp().getTimestamp();
        double[] sum = new double[3];
        for (RecordMesg m : recs) {
            sum[0] += m.getHeartRate() == null ? 0 : m.getHeartRate();
            sum[1] += m.getPower() == null ? 0 : m.getPower();
            sum[2] += m.getCadence() == null ? 0 : m.getCadence();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activityId", ride.get("id").getAsString());
        m.put("movingTime", t);
        m.put("allTime", Rides.hms(t));
        String[] k = {"averageHeartrate", "averageWatts", "averageCadence"};
        for (int i = 0; i < 3; i++) m.put(k[i], sum[i] == 0 ? null : Math.round(sum[i] * 10 / recs.size()) / 10.0);
        m.put("isPr", false);
        m.put("speed", t == 0 ? 0 : Math.round(distance(n) * 36 / t) / 10.0);
        String day = ride.get("day").getAsString().replace('/', '-');
        m.put("startDate", day);
        m.put("startMothDate", day.substring(5));
        return m;
    }

    /** Efforts by year, newest first; the fastest of all is the PR. */
    private static Object byYear(Note n, String mobile) {
        List<Map<String, Object>> all = efforts(n, mobile);
        all.stream().min((x, y) -> Long.compare((long) x.get("movingTime"), (long) y.get("movingTime"))).ifPresent(x -> x.put("isPr", true));
        all.sort((x, y) -> ((String) y.get("startDate")).compareTo((String) x.get("startDate")));
        Map<Integer, List<Map<String, Object>>> years = new LinkedHashMap<>();
        for (Map<String, Object> x : all) years.computeIfAbsent(Integer.valueOf(((String) x.get("startDate")).substring(0, 4)), y -> new ArrayList<>()).add(x);
        List<Map<String, Object>> out = new ArrayList<>();
        years.forEach((y, list) -> out.add(Map.of("year", y, "efforts", list)));
        return out;
    }

    // ---- slopes ----

    /** A climb: a run of rising points gaining at least 10 m at 2 % or more on average. */
    private static List<double[]> findSlopes(Note n) {
        List<double[]> out = new ArrayList<>();
        int i = 0;
        while (i < n.pts.size() - 1) {
            int j = i;
            while (j + 1 < n.pts.size() && n.pts.get(j + 1)[2] >= n.pts.get(j)[2]) j++;
            double len = n.pts.get(j)[3] - n.pts.get(i)[3];
            if (j > i && climb(n.pts, i, j) >= 10 && climb(n.pts, i, j) * 100 / len >= 2) out.add(new double[]{n.id * 1000 + out.size() + 1, i, j});
            i = j + 1;
        }
        return out;
    }

    private static List<Map<String, Object>> slopes(Note n) {
        if (n.slopes == null) n.slopes = findSlopes(n);
        List<Map<String, Object>> out = new ArrayList<>();
        for (double[] s : n.slopes) {
            Map<String, Object> m = span(n, (int) s[1], (int) s[2]);
            m.put("mainId", n.id);
            m.put("slopeId", (long) s[0]);
            m.put("crbUrl", n.gpxUrl);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> span(Note n, int a, int b) {
        double len = n.pts.get(b)[3] - n.pts.get(a)[3];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("climb", climb(n.pts, a, b));
        m.put("distance", len);
        m.put("value", len == 0 ? 0.0 : Math.round((n.pts.get(b)[2] - n.pts.get(a)[2]) * 1000 / len) / 10.0);
        m.put("startIndex", a);
        m.put("slopeStartDistance", n.pts.get(a)[3]);
        m.put("endIndex", b);
        m.put("slopeEndDistance", n.pts.get(b)[3]);
        return m;
    }

    /** A slope's slices: each step between two points of it, indexed from the slope's first point (the app indexes the slope's own heights). */
    private static Object slices(Call c) {
        long id = Long.parseLong(c.query.getOrDefault("slopeId", "0"));
        Note n = find(null, id / 1000);
        for (double[] s : n.slopes == null ? findSlopes(n) : n.slopes) {
            if ((long) s[0] != id) continue;
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (int) s[1]; i < (int) s[2]; i++) {
                Map<String, Object> m = span(n, i, i + 1);
                m.put("sliceId", id * 1000 + i);
                m.put("startIndex", i - (int) s[1]);
                m.put("endIndex", i + 1 - (int) s[1]);
                out.add(m);
            }
            return out;
        }
        throw new ApiError(ApiError.DATA_NOT_EXISTS, "no such slope");
    }

    /** CustomSlopReq{id, slopeId, startIndex, endIndex, coverSlopeIds}: the slope takes the range, covered ones go. */
    private static Object customize(Call c) {
        JsonObject q = c.json();
        Note n = find(c.mobile, q.get("id").getAsLong());
        int a = q.get("startIndex").getAsInt(), b = q.get("endIndex").getAsInt();
        if (a < 0 || b >= n.pts.size() || a >= b) throw new ApiError(1010001, "bad range");
        if (n.slopes == null) n.slopes = findSlopes(n);
        Set<Long> cover = new HashSet<>();
        for (JsonElement e : q.getAsJsonArray("coverSlopeIds")) cover.add(e.getAsLong());
        long id = q.get("slopeId").getAsLong();
        n.slopes.removeIf(s -> cover.contains((long) s[0]) || (long) s[0] == id);
        double[] s = {id > 0 ? id : n.id * 1000 + 500 + n.slopes.size(), a, b};
        n.slopes.add(s);
        n.slopes.sort((x, y) -> Double.compare(x[1], y[1]));
        for (Map<String, Object> m : slopes(n)) if ((long) m.get("slopeId") == (long) s[0]) return m;
        return null;
    }

    // ---- map ----

    /** coordinates "lon,lat;lon,lat;..": straight legs (one polyline each, points every 200 m), km and climb. */
    private static Object directions(Call c) {
        String[] w = c.query.getOrDefault("coordinates", "").split(";");
        if (w.length < 2) throw new ApiError(ApiError.INPUT_INVALID, "two points are needed");
        List<String> legs = new ArrayList<>();
        List<double[]> all = new ArrayList<>();
        for (int i = 0; i + 1 < w.length; i++) {
            String[] a = w[i].split(","), b = w[i + 1].split(",");
            double la = Double.parseDouble(a[1]), lo = Double.parseDouble(a[0]), lb = Double.parseDouble(b[1]), ob = Double.parseDouble(b[0]);
            int steps = Math.max(1, (int) (metres(la, lo, lb, ob) / 200));
            List<double[]> leg = new ArrayList<>();
            for (int s = 0; s <= steps; s++) leg.add(new double[]{la + (lb - la) * s / steps, lo + (ob - lo) * s / steps, 0, 0});
            legs.add(encode(leg));
            all.addAll(all.isEmpty() ? leg : leg.subList(1, leg.size()));
        }
        withHeights(all);
        return Map.of("polylines", String.join(",", legs), "distance", all.get(all.size() - 1)[3] / 1000, "totalClimb", climb(all, 0, all.size() - 1));
    }

    /** The known places whose name or address holds the query, each with its distance in km (as the app shows it). */
    private static Object places(Call c) {
        String q = c.query.getOrDefault("query", "").trim();
        double lat = num(c, "latitude"), lon = num(c, "longitude");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] p : PLACES) {
            if (q.isEmpty() || !(((String) p[0]).contains(q) || ((String) p[1]).contains(q))) continue;
            items.add(Map.of("distance", metres(lat, lon, (double) p[2], (double) p[3]) / 1000, "latitude", p[2], "longitude", p[3], "title1", p[0], "title2", p[1]));
        }
        return Map.of("query", q, "items", items);
    }

    private static Object[] nearest(double lat, double lon) {
        Object[] best = null;
        for (Object[] p : PLACES) if (best == null || metres(lat, lon, (double) p[2], (double) p[3]) < metres(lat, lon, (double) best[2], (double) best[3])) best = p;
        return best != null && metres(lat, lon, (double) best[2], (double) best[3]) < 50_000 ? best : null;
    }

    private static double num(Call c, String k) {
        return Double.parseDouble(c.query.getOrDefault(k, "0"));
    }

    private static Object thirdList(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] t : THIRD) {
            out.add(Map.of("id", t[0], "isUse", true, "name", t[1], "isBind", ThirdBind.bound(c.mobile, (String) t[1])));
        }
        return out;
    }

    /** Which apps each user has bound (the OAuth redirect binds, unbind forgets). */
    static final class ThirdBind {
        static final Map<String, Set<String>> BOUND = new LinkedHashMap<>();

        static synchronized boolean bound(String mobile, String app) {
            return BOUND.getOrDefault(mobile, Set.of()).contains(app);
        }

        static synchronized String set(String mobile, String app, boolean on) {
            if (on) BOUND.computeIfAbsent(mobile, k -> new HashSet<>()).add(app);
            else BOUND.getOrDefault(mobile, new HashSet<>()).remove(app);
            return "";
        }
    }

    // ---- geometry ----

    /** Heights of TERRAIN for each point, then distances along. */
    static List<double[]> withHeights(List<double[]> pts) {
        for (double[] p : pts) p[2] = terrain(p[0], p[1]);
        return distances(pts);
    }

    /** The height this server gives a place: gentle hills (metres). */
    static double terrain(double lat, double lon) {
        return Math.round((60 + 40 * Math.sin(lat * 300) + 25 * Math.cos(lon * 250)) * 10) / 10.0;
    }

    private static List<double[]> distances(List<double[]> pts) {
        for (int i = 0; i < pts.size(); i++) {
            // In tenths of a metre, as the GPX <dis> carries them: the app matches slices to them exactly.
            pts.get(i)[3] = i == 0 ? 0 : Math.round((pts.get(i - 1)[3] + metres(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1])) * 10) / 10.0;
        }
        return pts;
    }

    private static double distance(Note n) {
        return n.pts.isEmpty() ? 0 : Math.round(n.pts.get(n.pts.size() - 1)[3]);
    }

    /** Metres gained between points a and b. */
    static int climb(List<double[]> pts, int a, int b) {
        double up = 0;
        for (int i = a + 1; i <= b; i++) up += Math.max(0, pts.get(i)[2] - pts.get(i - 1)[2]);
        return (int) Math.round(up);
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLon = (lon2 - lon1) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Google encoded polyline, precision 5. */
    static String encode(List<double[]> pts) {
        StringBuilder s = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            for (long d : new long[]{lat - pLat, lon - pLon}) {
                long v = d < 0 ? ~(d << 1) : d << 1;
                while (v >= 0x20) {
                    s.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                s.append((char) (v + 63));
            }
            pLat = lat;
            pLon = lon;
        }
        return s.toString();
    }

    /** Several encoded polylines joined by "," as one list of {lat, lon, 0, 0}. */
    static List<double[]> decodeAll(String polylines) {
        List<double[]> out = new ArrayList<>();
        for (String line : polylines.split(",")) {
            long lat = 0, lon = 0;
            int i = 0;
            while (i < line.length()) {
                long[] d = new long[2];
                for (int k = 0; k < 2; k++) {
                    long v = 0;
                    int shift = 0, b;
                    do {
                        b = line.charAt(i++) - 63;
                        v |= (long) (b & 0x1f) << shift;
                        shift += 5;
                    } while (b >= 0x20 && i < line.length());
                    d[k] = (v & 1) != 0 ? ~(v >> 1) : v >> 1;
                }
                lat += d[0];
                lon += d[1];
                double[] p = {lat / 1e5, lon / 1e5, 0, 0};
                if (out.isEmpty() || out.get(out.size() - 1)[0] != p[0] || out.get(out.size() - 1)[1] != p[1]) out.add(p);
            }
        }
        return out;
    }
}
