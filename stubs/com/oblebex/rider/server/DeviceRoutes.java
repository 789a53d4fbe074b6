// Stands in for the app's own server (a local replacement of it): ride sync from the device
// (activity/isSync, multipart activity/sync with the FIT file parsed by the Garmin FIT SDK into a
// ride kept in Rides) and activity/restore.
package com.oblebex.rider.server;

import com.garmin.fit.Decode;
import com.garmin.fit.MesgNum;
import com.garmin.fit.SessionMesg;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DeviceRoutes {
    private static final String P = "/cdzn-app";
    private static final int FIT_PARSE_FAIL = 1006004;

    private DeviceRoutes() {}

    static void register() {
        RiderServer.route("POST", P, "v1/app/cycle/activity/isSync", true, DeviceRoutes::isSync);
        RiderServer.route("POST", P, "v1/app/cycle/activity/sync", true, DeviceRoutes::sync);
        RiderServer.route("POST", P, "v1/app/cycle/activity/restore", true, DeviceRoutes::restore);
        RiderServer.route("POST", P, "v2/app/hardware/all/hardwareIsUpdate", true, DeviceRoutes::hardware);
    }

    /** Newest firmware by hardware type: {version, url}. */
    static final Map<String, String[]> FIRMWARE = new java.util.concurrent.ConcurrentHashMap<>();

    /** DeviceReq {bigVersion, hardwareType, hardwareVer, softVersion, bootVersion} → {isUpdate, content, updateResults}. */
    private static Object hardware(Call c) {
        JsonObject req = c.json();
        String[] fw = FIRMWARE.get(Call.text(req, "hardwareType"));
        boolean newer = fw != null && AppRoutes.compare(fw[0], Call.text(req, "softVersion")) > 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isUpdate", newer);
        m.put("content", "");
        List<Map<String, Object>> results = new ArrayList<>();
        if (newer) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("type", req.get("hardwareType").getAsString());
            r.put("fileUrl", fw[1]);
            r.put("ossUrl", fw[1]);
            r.put("version", fw[0]);
            r.put("info", "firmware " + fw[0]);
            r.put("name", fw[1].substring(fw[1].lastIndexOf('/') + 1));
            results.add(r);
        }
        m.put("updateResults", results);
        return m;
    }

    /** SyncRecordReq {deviceId, fileNames} → [FitSyncRecord {fileName, status 0/1, appActivity}]. */
    private static Object isSync(Call c) {
        JsonObject req = c.json();
        String deviceId = Call.text(req, "deviceId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (var n : req.getAsJsonArray("fileNames")) {
            JsonObject ride = Rides.find(c.mobile, deviceId, n.getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fileName", n.getAsString());
            m.put("status", ride == null ? 0 : 1);
            m.put("appActivity", ride);
            out.add(m);
        }
        return out;
    }

    /** Multipart deviceId or courseId, inOrOut, file (FIT) → the ride made from the file's session. */
    private static Object sync(Call c) {
        Map<String, String> text = new LinkedHashMap<>();
        Multipart.Part fit = null;
        for (Multipart.Part p : c.parts()) {
            if (p.filename() != null) fit = p;
            else text.put(p.name(), p.text().trim());
        }
        if (fit == null) throw new ApiError(ApiError.INPUT_INVALID, "file is required");
        String deviceId = text.getOrDefault("deviceId", "");
        JsonObject ride = parse(fit.data());
        ride.addProperty("mobile", c.mobile);
        ride.addProperty("fileName", fit.filename());
        ride.addProperty("deviceId", deviceId);
        ride.addProperty("courseId", text.getOrDefault("courseId", ""));
        ride.addProperty("inOrOut", Integer.parseInt(text.getOrDefault("inOrOut", "1")));
        ride.addProperty("isDelete", 0);
        ride.addProperty("fileUrl", RiderServer.STORE.putFile(c.root, "ride-" + System.nanoTime() + ".fit", "application/octet-stream", fit.data()));
        return Rides.add(ride);
    }

    /** {id} → the deleted ride is kept again. */
    private static Object restore(Call c) {
        JsonObject ride = Rides.get(c.mobile, Call.text(c.json(), "id"));
        synchronized (Rides.class) {
            ride.addProperty("isDelete", 0);
        }
        return "success";
    }

    /** The ride's summary from the FIT file's session message (Garmin FIT SDK). */
    static JsonObject parse(byte[] data) {
        SessionMesg[] s = new SessionMesg[1];
        try {
            if (!new Decode().checkFileIntegrity(new ByteArrayInputStream(data))) throw new IllegalArgumentException("bad CRC");
            new Decode().read(new ByteArrayInputStream(data), m -> {
                if (m.getNum() == MesgNum.SESSION) s[0] = new SessionMesg(m);
            });
        } catch (RuntimeException e) {
            throw new ApiError(FIT_PARSE_FAIL, "FIT file cannot be parsed: " + e.getMessage());
        }
        if (s[0] == null || s[0].getStartTime() == null) throw new ApiError(FIT_PARSE_FAIL, "FIT file has no session");
        SessionMesg m = s[0];
        java.util.Date start = m.getStartTime().getDate();
        JsonObject r = new JsonObject();
        r.addProperty("name", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(start) + " ride");
        r.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(start));
        r.addProperty("month", new SimpleDateFormat("yyyy/MM", Locale.ROOT).format(start));
        r.addProperty("day", new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(start));
        r.addProperty("exerciseTime", hms(m.getTotalElapsedTime()));
        r.addProperty("totalMovingTime", hms(m.getTotalTimerTime()));
        r.addProperty("distance", String.format(Locale.ROOT, "%.2f", num(m.getTotalDistance()) / 1000));
        r.addProperty("avgSpeed", String.format(Locale.ROOT, "%.1f", num(m.getAvgSpeed()) * 3.6));
        r.addProperty("power", (int) num(m.getAvgPower()));
        r.addProperty("np", num(m.getNormalizedPower()));
        r.addProperty("climb", num(m.getTotalAscent()));
        r.addProperty("heartRate", (int) num(m.getAvgHeartRate()));
        r.addProperty("calories", (int) num(m.getTotalCalories()));
        return r;
    }

    private static double num(Number n) {
        return n == null ? 0 : n.doubleValue();
    }

    private static String hms(Float seconds) {
        long t = Math.round(num(seconds));
        return String.format(Locale.ROOT, "%02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60);
    }
}
