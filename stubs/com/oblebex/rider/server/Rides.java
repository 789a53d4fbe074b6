// Stands in for the app's own server (a local replacement of it): the rides it holds, per user, each a
// JsonObject shaped like the app's Record (entity/Record.kt) made from its FIT file, which is served by
// url (fileUrl); plus "fileName" (as the device named it) and "best" (best mean power per window, s → W);
// "fourPowers" are its powers over the record windows, new where they beat the rider's earlier rides.
package com.oblebex.rider.server;

import com.garmin.fit.FitDecoder;
import com.garmin.fit.FitMessages;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Rides {
    /** Windows (s) of the power curve and records. */
    static final int[] WINDOWS = {1, 5, 10, 30, 60, 120, 300, 600, 1200, 1800, 3600};
    static final Map<String, List<JsonObject>> BY_USER = new HashMap<>();
    /** Month targets (km) by mobile + " " + "yyyy/MM". */
    static final Map<String, Integer> TARGETS = new HashMap<>();
    private static long nextId = 1;

    private Rides() {}

    /** The rides of this user (deleted ones too), oldest first. */
    static synchronized List<JsonObject> of(String mobile) {
        return BY_USER.computeIfAbsent(mobile, m -> new ArrayList<>());
    }

    /** Every user's rides (shared objects: hold the class lock while changing them). */
    public static synchronized List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<>();
        BY_USER.values().forEach(out::addAll);
        return out;
    }

    public static synchronized void clear() {
        BY_USER.clear();
    }

    /** Test seam: the ride of this FIT file, as activity/sync keeps it; answers its id. */
    public static String addFit(String mobile, String fileName, byte[] fit) {
        return add(RiderServer.root(), mobile, "", "", 0, fileName, fit).get("id").getAsString();
    }

    /** Parses the FIT file into a ride of this user, keeps it and its file; answers the ride. */
    static JsonObject add(String root, String mobile, String deviceId, String courseId, int inOrOut, String fileName, byte[] fit) {
        FitMessages m = new FitDecoder().decode(new ByteArrayInputStream(fit));
        if (m.getSessionMesgs().isEmpty()) throw new ApiError(ApiError.FIT_PARSE_FAIL, "no session in FIT file");
        SessionMesg s = m.getSessionMesgs().get(0);
        List<Integer> power = new ArrayList<>();
        List<Integer> hr = new ArrayList<>();
        for (RecordMesg r : m.getRecordMesgs()) {
            if (r.getPower() != null) power.add(r.getPower());
            if (r.getHeartRate() != null) hr.add((int) r.getHeartRate());
        }
        JsonObject user;
        synchronized (RiderServer.STORE) {
            user = RiderServer.STORE.userFor(mobile);
        }
        int ftp = user.get("ftp").getAsInt(), mhr = user.get("mhr").isJsonNull() ? 180 : user.get("mhr").getAsInt();
        LocalDateTime start = LocalDateTime.ofInstant(s.getStartTime().getDate().toInstant(), ZoneId.systemDefault());
        JsonObject r = new JsonObject();
        String id;
        synchronized (Rides.class) {
            id = String.valueOf(nextId++);
        }
        r.addProperty("id", id);
        r.addProperty("name", fileName.replaceAll("\\.fit$", ""));
        r.addProperty("startTime", start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        r.addProperty("month", start.format(DateTimeFormatter.ofPattern("yyyy/MM")));
        r.addProperty("day", start.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        r.addProperty("exerciseTime", hms(num(s.getTotalElapsedTime())));
        r.addProperty("totalMovingTime", hms(num(s.getTotalTimerTime())));
        r.addProperty("distance", String.format("%.2f", num(s.getTotalDistance()) / 1000));
        r.addProperty("avgSpeed", String.format("%.1f", num(s.getAvgSpeed()) * 3.6));
        r.addProperty("power", (int) num(s.getAvgPower()));
        r.addProperty("np", num(s.getNormalizedPower()));
        r.addProperty("climb", num(s.getTotalAscent()));
        r.addProperty("heartRate", (int) num(s.getAvgHeartRate()));
        r.addProperty("calories", (int) num(s.getTotalCalories()));
        r.addProperty("ftp", ftp);
        r.addProperty("mhr", mhr);
        r.addProperty("inOrOut", inOrOut);
        r.addProperty("isDelete", 0);
        r.addProperty("deviceId", deviceId);
        r.addProperty("courseId", courseId);
        r.addProperty("fileName", fileName);
        r.add("powerObj", zones(power, ftp, new double[]{.55, .76, .90, 1.05, 1.20, 1.51}));
        r.add("heartRateObj", zones(hr, mhr, new double[]{.6, .7, .8, .9}));
        JsonObject best = new JsonObject();
        for (int w : WINDOWS) if (power.size() >= w) best.addProperty(String.valueOf(w), bestMean(power, w));
        r.add("best", best);
        // The record windows this ride is long enough for, new where it beats the rider's earlier rides.
        List<JsonObject> earlier = RideRoutes.rides(mobile, x -> true);
        JsonArray four = new JsonArray();
        for (int i = 0; i < RideRoutes.RECORD_WINDOWS.length; i++) {
            int w = RideRoutes.RECORD_WINDOWS[i];
            if (!best.has(String.valueOf(w))) continue;
            int b = best.get(String.valueOf(w)).getAsInt();
            JsonObject p = new JsonObject();
            p.addProperty("inter", RideRoutes.RECORD_NAMES[i]);
            p.addProperty("power", b);
            p.addProperty("isNew", b > RideRoutes.best(earlier, w));
            four.add(p);
        }
        r.add("fourPowers", four);
        r.addProperty("fileUrl", RiderServer.STORE.putFile(root, "ride-" + id + ".fit", "application/octet-stream", fit));
        synchronized (Rides.class) {
            of(mobile).add(r);
        }
        return r;
    }

    private static double num(Number n) {
        return n == null ? 0 : n.doubleValue();
    }

    static String hms(double seconds) {
        long t = Math.round(seconds);
        return String.format("%02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60);
    }

    /** Share of samples (%) in each zone, the bounds given as parts of the reference. */
    private static JsonArray zones(List<Integer> v, int ref, double[] bounds) {
        int[] n = new int[bounds.length + 1];
        for (int x : v) {
            int z = 0;
            while (z < bounds.length && x >= bounds[z] * ref) z++;
            n[z]++;
        }
        JsonArray a = new JsonArray();
        for (int z = 0; z < n.length; z++) {
            JsonObject o = new JsonObject();
            o.addProperty("rate", v.isEmpty() ? 0 : Math.round(n[z] * 1000f / v.size()) / 10f);
            o.addProperty("z", "Z" + (z + 1));
            a.add(o);
        }
        return a;
    }

    /** Highest mean power over w consecutive 1 s samples. */
    static int bestMean(List<Integer> p, int w) {
        long sum = 0, best = 0;
        for (int i = 0; i < p.size(); i++) {
            sum += p.get(i);
            if (i >= w) sum -= p.get(i - w);
            if (i >= w - 1) best = Math.max(best, sum);
        }
        return Math.round((float) best / w);
    }
}
