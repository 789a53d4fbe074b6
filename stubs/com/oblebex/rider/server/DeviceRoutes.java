// Stands in for the app's own server (a local replacement of it): ride sync from the device
// (activity/isSync, multipart activity/sync with the FIT file parsed by the Garmin FIT SDK into a
// ride kept in Rides), the firmware check and the ephemeris (gnss) a device last took.
package com.oblebex.rider.server;

import com.garmin.fit.Decode;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceRoutes {
    private static final String P = "/cdzn-app";

    private DeviceRoutes() {}

    static void register() {
        RiderServer.route("POST", P, "v1/app/cycle/activity/isSync", true, DeviceRoutes::isSync);
        RiderServer.route("POST", P, "v1/app/cycle/activity/sync", true, DeviceRoutes::sync);
        RiderServer.route("POST", P, "v2/app/hardware/all/hardwareIsUpdate", true, DeviceRoutes::hardware);
        RiderServer.route("GET", P, "v2/sys/offline/map/getMapBylnglat", true, DeviceRoutes::offlineMap);
        RiderServer.route("POST", P, "v2/app/cycle/gnss/get", true, c -> gnss(c, false));
        RiderServer.route("POST", P, "v2/app/cycle/gnss/save", true, c -> gnss(c, true));
    }

    /**
     * The offline map holding a point: maps are 2° x 2° cells numbered row by row from (-180, -90);
     * a cell's file holds 40 bytes per square kilometre of its area.
     */
    private static Object offlineMap(Call c) {
        double lon = Double.parseDouble(c.query.get("longitude")), lat = Double.parseDouble(c.query.get("latitude"));
        if (Math.abs(lon) > 180 || Math.abs(lat) > 90) throw new ApiError(ApiError.INPUT_INVALID, "no map there");
        int col = (int) Math.min(179, Math.floor((lon + 180) / 2)), row = (int) Math.min(89, Math.floor((lat + 90) / 2));
        double west = col * 2 - 180, south = row * 2 - 90;
        double km2 = 6371.0 * 6371.0 * Math.toRadians(2) * (Math.sin(Math.toRadians(south + 2)) - Math.sin(Math.toRadians(south)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(row * 180 + col));
        m.put("fileSize", Math.round(km2 * 40));
        m.put("west", west);
        m.put("north", south + 2);
        m.put("east", west + 2);
        m.put("south", south);
        return m;
    }

    /** Newest ephemeris file by type ("HD", "DF"): {url, published ms}; it is valid for EPHEMERIS_DAYS from then. */
    static final Map<String, Object[]> EPHEMERIS = new java.util.concurrent.ConcurrentHashMap<>();
    static final long EPHEMERIS_DAYS = 7, DAY = 86_400_000L;
    /** "mobile|type|deviceName" → {published ms of the file the device took, ms it was saved}. */
    private static final Map<String, long[]> SAVED = new java.util.concurrent.ConcurrentHashMap<>();

    /** GetGNSSInfoReq {type, deviceName} → {isUpdate, type, updateTime, remainDay, remainHour, isHour, url}; save: the device took the newest file. */
    private static Object gnss(Call c, boolean save) {
        JsonObject req = c.json();
        String type = Call.text(req, "type");
        Object[] f = EPHEMERIS.get(type);
        String key = c.mobile + "|" + type + "|" + Call.text(req, "deviceName");
        if (save && f == null) throw new ApiError(ApiError.DATA_NOT_EXISTS, "no ephemeris for " + type);
        long now = System.currentTimeMillis();
        if (save) SAVED.put(key, new long[]{(Long) f[1], now});
        long[] s = SAVED.get(key);
        long left = s == null ? -1 : Math.max(0, s[0] + EPHEMERIS_DAYS * DAY - now);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isUpdate", f != null && (s == null || s[0] < (Long) f[1]));
        m.put("type", type);
        m.put("updateTime", s == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(s[1])));
        m.put("remainDay", s == null ? -1 : (int) ((left + DAY - 1) / DAY));
        m.put("remainHour", s == null ? -1 : (int) ((left + 3_599_999L) / 3_600_000L));
        m.put("isHour", s != null && left > 0 && left < DAY);
        m.put("url", f == null ? "" : f[0]);
        return m;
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
            JsonObject ride = find(c.mobile, deviceId, n.getAsString());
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
        try {
            if (!new Decode().checkFileIntegrity(new ByteArrayInputStream(fit.data()))) throw new IllegalArgumentException("bad CRC");
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.FIT_PARSE_FAIL, "FIT file cannot be parsed: " + e.getMessage());
        }
        return Rides.add(c.root, c.mobile, text.getOrDefault("deviceId", ""), text.getOrDefault("courseId", ""),
                Integer.parseInt(text.getOrDefault("inOrOut", "1")), fit.filename(), fit.data());
    }

    /** This user's ride from this device's file, or null. */
    private static JsonObject find(String mobile, String deviceId, String fileName) {
        synchronized (Rides.class) {
            for (JsonObject r : Rides.of(mobile)) {
                if (r.get("deviceId").getAsString().equals(deviceId) && fileName.equals(r.get("fileName").getAsString())) return r;
            }
        }
        return null;
    }
}
