// Stands in for the app's own server (a local replacement of it): the area tree (UserApi), feedback
// (DeviceApi) and the app version check (ChinaHttpApi) of the cdzn-app service.
package com.oblebex.rider.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppRoutes {
    private static final String P = "/cdzn-app";

    /** Areas as {id, parentId (0 = none), areaCode, areaName}; provinces are level 1, cities level 2. */
    private static final Object[][] AREAS = {
            {1, 0, "110000", "北京市"},
            {2, 0, "440000", "广东省"}, {21, 2, "440100", "广州市"}, {22, 2, "440300", "深圳市"},
            {3, 0, "330000", "浙江省"}, {31, 3, "330100", "杭州市"}, {32, 3, "330200", "宁波市"},
            {4, 0, "510000", "四川省"}, {41, 4, "510100", "成都市"},
            {5, 0, "310000", "上海市"},
    };

    private AppRoutes() {}

    static void register() {
        RiderServer.route("GET", P, "v1/app/cycle/area/all/tree", false, c -> areaTree());
        RiderServer.route("POST", P, "v1/app/cycle/feedback/save", true, AppRoutes::feedback);
        RiderServer.route("POST", P, "v2/app/cycle/client/version/all/isUpdate", false, AppRoutes::version);
    }

    /** List<Province{areaCode, areaName, children: [City], id, level, parentId}> built from AREAS. */
    private static List<Map<String, Object>> areaTree() {
        List<Map<String, Object>> provinces = new ArrayList<>();
        for (Object[] a : AREAS) {
            if ((int) a[1] != 0) continue;
            Map<String, Object> p = area(a, "1");
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Object[] b : AREAS) if ((int) b[1] == (int) a[0]) cities.add(area(b, "2"));
            p.put("children", cities);
            provinces.add(p);
        }
        return provinces;
    }

    private static Map<String, Object> area(Object[] a, String level) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("areaCode", a[2]);
        m.put("areaName", a[3]);
        m.put("id", a[0]);
        m.put("level", level);
        m.put("parentId", a[1]);
        return m;
    }

    /** Multipart: text parts remark and eMail, file parts "files" (log file, images). */
    private static Object feedback(Call c) {
        String remark = "";
        String eMail = "";
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Multipart.Part p : c.parts()) {
            if (p.filename() != null) files.put(p.filename(), p.data());
            else if ("remark".equals(p.name())) remark = p.text().trim();
            else if ("eMail".equals(p.name())) eMail = p.text().trim();
        }
        if (remark.isEmpty() && files.isEmpty()) throw new ApiError(ApiError.INPUT_INVALID, "feedback is empty");
        synchronized (RiderServer.STORE) {
            RiderServer.STORE.feedback.add(new RiderServer.Feedback(c.mobile, remark, eMail, files, System.currentTimeMillis()));
        }
        System.out.println("Feedback from " + c.mobile + ": " + remark + " (" + files.size() + " files)");
        return "feedback received";
    }

    /** AppUpdateReq {clientCategory, ver} → AppUpdateResp {url, ver, isForceUpgrade, isUpdate, remark}. */
    private static Object version(Call c) {
        JsonObject req = c.json();
        String ver = Call.text(req, "ver");
        Store.App latest;
        synchronized (RiderServer.STORE) {
            latest = RiderServer.STORE.latestApp;
        }
        boolean newer = latest != null && compare(latest.ver(), ver) > 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", newer ? latest.url() : "");
        m.put("ver", newer ? latest.ver() : ver);
        m.put("isForceUpgrade", newer && latest.force());
        m.put("isUpdate", newer);
        m.put("remark", newer ? latest.remark() : "");
        return m;
    }

    /** Compares dotted versions number by number ("1.10.0" > "1.9.2"). */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }
}
