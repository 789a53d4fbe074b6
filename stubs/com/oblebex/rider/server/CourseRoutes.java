// Stands in for the app's own server (a local replacement of it): the cdzn-app course endpoints of
// DeviceApi: a user's own training courses (CourseModel JSON as sent) by courseNumber, paged.
package com.oblebex.rider.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseRoutes {
    private static final String P = "/cdzn-app";
    private static final String C = "v1/app/cycle/course/";
    /** Courses by mobile, then by courseNumber, in the order saved. */
    static final Map<String, Map<Long, JsonObject>> BY_USER = new HashMap<>();

    private CourseRoutes() {}

    static void register() {
        RiderServer.route("POST", P, C + "list", true, CourseRoutes::list);
        RiderServer.route("POST", P, C + "save", true, c -> put(c.mobile, c.json(), false));
        RiderServer.route("POST", P, C + "update", true, c -> put(c.mobile, c.json(), true));
        RiderServer.route("POST", P, C + "get", true, c -> find(c, false));
        RiderServer.route("POST", P, C + "delete", true, c -> find(c, true) != null ? "success" : null);
    }

    static synchronized Map<Long, JsonObject> of(String mobile) {
        return BY_USER.computeIfAbsent(mobile, m -> new LinkedHashMap<>());
    }

    static Object put(String mobile, JsonObject o, boolean update) {
        Call.text(o, "name");
        if (!o.has("courseNumber") || !o.has("courseItems") || !o.get("courseItems").isJsonArray()) {
            throw new ApiError(ApiError.INPUT_INVALID, "courseNumber and courseItems are required");
        }
        long n = o.get("courseNumber").getAsLong();
        synchronized (CourseRoutes.class) {
            Map<Long, JsonObject> m = of(mobile);
            if (update && !m.containsKey(n)) throw new ApiError(ApiError.DATA_NOT_EXISTS, "no course " + n);
            o.addProperty("officialCourse", false);
            m.put(n, o);
        }
        return "success";
    }

    private static JsonObject find(Call c, boolean remove) {
        long n = Long.parseLong(Call.text(c.json(), "id"));
        synchronized (CourseRoutes.class) {
            JsonObject o = remove ? of(c.mobile).remove(n) : of(c.mobile).get(n);
            if (o == null) throw new ApiError(ApiError.DATA_NOT_EXISTS, "no course " + n);
            return o;
        }
    }

    private static Object list(Call c) {
        JsonObject o = c.json();
        int no = Math.max(1, o.get("pageNo").getAsInt()), size = Math.max(1, o.get("pageSize").getAsInt());
        List<JsonObject> all;
        synchronized (CourseRoutes.class) {
            all = new ArrayList<>(of(c.mobile).values());
        }
        JsonObject page = new JsonObject();
        page.addProperty("countId", "");
        page.addProperty("current", no);
        page.addProperty("maxLimit", size);
        page.addProperty("optimizeCountSql", false);
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.addProperty("searchCount", true);
        page.addProperty("size", size);
        page.addProperty("total", all.size());
        JsonArray records = new JsonArray();
        all.stream().skip((long) (no - 1) * size).limit(size).forEach(records::add);
        page.add("records", records);
        return page;
    }
}
