// Stands in for the app's own server (a local replacement of it): the cdzn-app ride endpoints of DeviceApi
// (list, week and month views, statistics, share cards, month target, get/rename/delete/restore, power
// curve and records), all computed from the rides in Rides.
package com.oblebex.rider.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class RideRoutes {
    private static final String P = "/cdzn-app";
    private static final String A = "v1/app/cycle/activity/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy/MM");

    private RideRoutes() {}

    static void register() {
        RiderServer.route("POST", P, A + "list", true, RideRoutes::list);
        RiderServer.route("POST", P, A + "week/now", true, RideRoutes::weekNow);
        RiderServer.route("POST", P, A + "month/list", true, c -> {
            YearMonth ym = YearMonth.parse(Call.text(c.json(), "date"), MONTH);
            return List.of(month(c.mobile, ym), month(c.mobile, ym.minusMonths(1)), month(c.mobile, ym.plusMonths(1)));
        });
        RiderServer.route("POST", P, A + "month/share", true, c -> month(c.mobile, YearMonth.parse(Call.text(c.json(), "date"), MONTH)));
        RiderServer.route("POST", P, A + "week/share", true, RideRoutes::weekShare);
        RiderServer.route("POST", P, A + "month/statistics", true, c -> statistics(c, false));
        RiderServer.route("POST", P, A + "week/statistics", true, c -> statistics(c, true));
        RiderServer.route("POST", P, "v1/app/cycle/target/modify", true, c -> {
            JsonObject o = c.json();
            YearMonth.parse(Call.text(o, "targetDate"), MONTH);
            int v = o.get("targetValue").getAsInt();
            if (v < 0) throw new ApiError(ApiError.INPUT_INVALID, "targetValue must not be negative");
            synchronized (Rides.class) {
                Rides.TARGETS.put(c.mobile + " " + Call.text(o, "targetDate"), v);
            }
            return "success";
        });
        RiderServer.route("POST", P, A + "get", true, c -> ride(c, -1));
        RiderServer.route("POST", P, A + "modify", true, c -> {
            String name = Call.text(c.json(), "name");
            ride(c, -1).addProperty("name", name);
            return "success";
        });
        RiderServer.route("POST", P, A + "delete", true, c -> ride(c, 1) != null ? "success" : null);
        RiderServer.route("POST", P, A + "restore", true, c -> ride(c, 0) != null ? "success" : null);
        RiderServer.route("POST", P, A + "power/newRecord", true, RideRoutes::newRecord);
        RiderServer.route("POST", P, A + "power/linechart", true, RideRoutes::lineChart);
    }

    /** The user's rides that are not deleted and pass the filter, newest first. */
    static List<JsonObject> rides(String mobile, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (Rides.class) {
            for (JsonObject r : Rides.of(mobile)) if (r.get("isDelete").getAsInt() == 0 && f.test(r)) out.add(r);
        }
        out.sort(Comparator.comparing((JsonObject r) -> r.get("startTime").getAsString()).reversed());
        return out;
    }

    private static LocalDate date(JsonObject r) {
        return LocalDateTime.parse(r.get("startTime").getAsString(), TIME).toLocalDate();
    }

    private static double km(JsonObject r) {
        return Double.parseDouble(r.get("distance").getAsString());
    }

    private static long seconds(JsonObject r) {
        String[] t = r.get("totalMovingTime").getAsString().split(":");
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
    }

    private static double sum(List<JsonObject> rs, java.util.function.ToDoubleFunction<JsonObject> f) {
        return rs.stream().mapToDouble(f).sum();
    }

    private static float round2(double v) {
        return Math.round(v * 100) / 100f;
    }

    /** A ride of the user by the body's id; state 0/1 restores/deletes it (-1: as it is). */
    private static JsonObject ride(Call c, int state) {
        String id = Call.text(c.json(), "id");
        synchronized (Rides.class) {
            for (JsonObject r : Rides.of(c.mobile)) {
                if (r.get("id").getAsString().equals(id)) {
                    if (state >= 0) r.addProperty("isDelete", state);
                    return r;
                }
            }
        }
        throw new ApiError(ApiError.DATA_NOT_EXISTS, "no ride " + id);
    }

    private static Object list(Call c) {
        JsonObject o = c.json();
        int no = Math.max(1, o.get("pageNo").getAsInt()), size = Math.max(1, o.get("pageSize").getAsInt());
        List<JsonObject> all = rides(c.mobile, r -> true);
        JsonObject page = new JsonObject();
        page.addProperty("current", no);
        page.addProperty("size", size);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + size - 1) / size);
        JsonArray records = new JsonArray();
        all.stream().skip((long) (no - 1) * size).limit(size).forEach(records::add);
        page.add("records", records);
        return page;
    }

    /** A month: its days with rides, totals and distance against the target (rate in %). */
    private static JsonObject month(String mobile, YearMonth ym) {
        String key = ym.format(MONTH);
        List<JsonObject> rs = rides(mobile, r -> r.get("month").getAsString().equals(key));
        JsonObject m = summary(rs);
        int target;
        synchronized (Rides.class) {
            target = Rides.TARGETS.getOrDefault(mobile + " " + key, 0);
        }
        m.addProperty("month", key);
        m.addProperty("targetValue", target);
        m.addProperty("rate", target > 0 ? round2(m.get("distance").getAsFloat() * 100 / target) : 0);
        return m;
    }

    /** allTime, count, distance and dataList (days with their rides, oldest day first). */
    private static JsonObject summary(List<JsonObject> rs) {
        Map<String, JsonArray> days = new TreeMap<>();
        for (JsonObject r : rs) days.computeIfAbsent(r.get("day").getAsString(), d -> new JsonArray()).add(r);
        JsonArray list = new JsonArray();
        days.forEach((d, a) -> {
            JsonObject day = new JsonObject();
            day.addProperty("day", d);
            day.addProperty("month", d.substring(0, 7));
            day.add("recordList", a);
            list.add(day);
        });
        JsonObject m = new JsonObject();
        m.addProperty("allTime", Rides.hms(sum(rs, RideRoutes::seconds)));
        m.addProperty("count", rs.size());
        m.addProperty("distance", round2(sum(rs, RideRoutes::km)));
        m.add("dataList", list);
        return m;
    }

    private static Object weekShare(Call c) {
        String[] d = Call.text(c.json(), "date").split("/");
        LocalDate from = LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        JsonObject w = summary(rides(c.mobile, r -> !date(r).isBefore(from) && date(r).isBefore(from.plusDays(7))));
        w.addProperty("month", from.format(MONTH));
        w.addProperty("rate", 0);
        w.addProperty("targetValue", 0);
        return w;
    }

    /** This week (from Monday) against the last: distance, rides, time, day bars, best 20 min power. */
    private static Object weekNow(Call c) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        List<JsonObject> week = rides(c.mobile, r -> !date(r).isBefore(monday));
        List<JsonObject> last = rides(c.mobile, r -> !date(r).isBefore(monday.minusDays(7)) && date(r).isBefore(monday));
        int cp20 = best(week, 1200), lastCp20 = best(last, 1200);
        JsonObject o = new JsonObject();
        o.addProperty("cp20", cp20);
        o.addProperty("cp20Fluctuate", lastCp20 > 0 && cp20 > 0 ? cp20 - lastCp20 : 0);
        o.addProperty("distance", round2(sum(week, RideRoutes::km)));
        o.addProperty("times", week.size());
        o.addProperty("timesFluctuate", week.size() - last.size());
        o.addProperty("totalMovingTime", Rides.hms(sum(week, RideRoutes::seconds)));
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            JsonObject day = new JsonObject();
            day.addProperty("day", d.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
            day.addProperty("dayDistance", round2(sum(rides(c.mobile, r -> date(r).equals(d)), RideRoutes::km)));
            days.add(day);
        }
        o.add("weekDataList", days);
        return o;
    }

    static int best(List<JsonObject> rs, int window) {
        int b = 0;
        for (JsonObject r : rs) {
            JsonObject best = r.getAsJsonObject("best");
            if (best.has(String.valueOf(window))) b = Math.max(b, best.get(String.valueOf(window)).getAsInt());
        }
        return b;
    }

    /** date "now" (the last twelve months up to today) or a year: totals and one entry per month or week. */
    private static Object statistics(Call c, boolean weeks) {
        String date = Call.text(c.json(), "date");
        LocalDate to = date.equals("now") ? LocalDate.now() : LocalDate.of(Integer.parseInt(date), 12, 31);
        LocalDate from = date.equals("now") ? to.withDayOfMonth(1).minusMonths(11) : LocalDate.of(to.getYear(), 1, 1);
        List<JsonObject> rs = rides(c.mobile, r -> !date(r).isBefore(from) && !date(r).isAfter(to));
        Map<Integer, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject r : rs) {
            int k = weeks ? date(r).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) : date(r).getMonthValue();
            groups.computeIfAbsent(k, x -> new ArrayList<>()).add(r);
        }
        JsonArray by = new JsonArray();
        groups.forEach((k, g) -> {
            JsonObject s = new JsonObject();
            s.addProperty("climb", sum(g, r -> r.get("climb").getAsDouble()));
            s.addProperty("distance", round2(sum(g, RideRoutes::km)));
            s.addProperty("month", weeks ? date(g.get(0)).getMonthValue() : k);
            s.addProperty("week", weeks ? k : 0);
            s.addProperty("times", g.size());
            s.addProperty("totalMovingTime", Rides.hms(sum(g, RideRoutes::seconds)));
            s.addProperty("totalMovingTimeSeconds", sum(g, RideRoutes::seconds));
            by.add(s);
        });
        JsonObject o = new JsonObject();
        o.add(weeks ? "acByWeeks" : "acByMonths", by);
        o.addProperty("year", to.getYear());
        o.addProperty("yearClimb", sum(rs, r -> r.get("climb").getAsDouble()));
        o.addProperty("yearDistance", round2(sum(rs, RideRoutes::km)));
        o.addProperty("yearTime", Rides.hms(sum(rs, RideRoutes::seconds)));
        o.addProperty("yearTimes", rs.size());
        return o;
    }

    /** dateRange 6w/12w/6m/1y/3y: the best mean power per window over the rides in that range. */
    private static Object lineChart(Call c) {
        String range = Call.text(c.json(), "dateRange");
        int n = Integer.parseInt(range.substring(0, range.length() - 1));
        ChronoUnit unit = switch (range.charAt(range.length() - 1)) {
            case 'w' -> ChronoUnit.WEEKS;
            case 'm' -> ChronoUnit.MONTHS;
            case 'y' -> ChronoUnit.YEARS;
            default -> throw new ApiError(ApiError.INPUT_INVALID, "dateRange " + range);
        };
        LocalDate from = LocalDate.now().minus(n, unit);
        List<JsonObject> rs = rides(c.mobile, r -> !date(r).isBefore(from));
        JsonArray a = new JsonArray();
        for (int w : Rides.WINDOWS) {
            int b = best(rs, w);
            if (b == 0) continue;
            JsonObject p = new JsonObject();
            p.addProperty("power", b);
            p.addProperty("windowSize", w);
            a.add(p);
        }
        return a;
    }

    /** The windows (s) of new records and a ride's four powers, and their names. */
    static final int[] RECORD_WINDOWS = {5, 60, 300, 1200};
    static final String[] RECORD_NAMES = {"5s", "1min", "5min", "20min"};

    /** For 5 s, 1 min, 5 min and 20 min: the ride that holds the user's best, newest first. */
    private static Object newRecord(Call c) {
        List<JsonObject> rs = rides(c.mobile, r -> true);
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < RECORD_WINDOWS.length; i++) {
            int b = best(rs, RECORD_WINDOWS[i]);
            if (b == 0) continue;
            for (JsonObject r : rs) {
                if (best(List.of(r), RECORD_WINDOWS[i]) != b) continue;
                JsonObject p = new JsonObject();
                p.addProperty("interval", RECORD_NAMES[i]);
                p.addProperty("nowDay", 0);
                p.addProperty("nowTime", 0);
                p.addProperty("power", b);
                p.addProperty("date", date(r).toString());
                p.addProperty("fitId", r.get("id").getAsString());
                out.add(p);
                break;
            }
        }
        out.sort(Comparator.comparing((JsonObject p) -> p.get("date").getAsString()).reversed());
        return out;
    }
}
