// Stands in for the app's own server (a local replacement of it): the cdzn-app user endpoints of
// UserApi — profile detail and modify (UserInfo), avatar upload, account deletion.
package com.oblebex.rider.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

final class UserRoutes {
    private static final String P = "/cdzn-app";
    private static final Set<String> TEXT = Set.of("avatar", "birthday", "city", "cityCode", "modifyType");
    private static final Set<String> INTS = Set.of("ftp", "maxHeartRate", "isMetric", "mhr");
    private static final Set<String> FLOATS = Set.of("height", "weight");
    private static final Set<String> FLAGS = Set.of("isGuidance", "isFtp", "isMhr", "isWeight");

    private UserRoutes() {}

    static void register() {
        RiderServer.route("GET", P, "v1/app/cycle/user/detail", true, c -> profile(c.mobile));
        RiderServer.route("POST", P, "v1/app/cycle/user/modify", true, UserRoutes::modify);
        RiderServer.route("POST", P, "v1/app/cycle/user/avatar", true, UserRoutes::avatar);
        RiderServer.route("GET", P, "v1/app/cycle/user/delete", true, UserRoutes::delete);
    }

    private static JsonObject profile(String mobile) {
        synchronized (RiderServer.STORE) {
            return RiderServer.STORE.userFor(mobile).deepCopy();
        }
    }

    /** Takes the UserInfo fields the user may change; userId, phonenumber, loginName, isBind stay the server's. */
    private static Object modify(Call c) {
        JsonObject req = c.json();
        for (String k : req.keySet()) check(k, req.get(k));
        synchronized (RiderServer.STORE) {
            JsonObject u = RiderServer.STORE.userFor(c.mobile);
            for (String k : req.keySet()) {
                if (TEXT.contains(k) || INTS.contains(k) || FLOATS.contains(k) || FLAGS.contains(k)
                        || k.equals("nickName") || k.equals("sex")) {
                    u.add(k, req.get(k).deepCopy());
                }
            }
            return u.deepCopy();
        }
    }

    private static void check(String k, JsonElement v) {
        boolean none = v == null || v.isJsonNull();
        boolean ok;
        if (k.equals("nickName") || k.equals("sex")) ok = !none && v.isJsonPrimitive() && !v.getAsString().isBlank();
        else if (TEXT.contains(k)) ok = none || v.isJsonPrimitive();
        else if (INTS.contains(k) || FLOATS.contains(k)) ok = (none && k.equals("mhr")) || (!none && isNumber(v));
        else if (FLAGS.contains(k)) ok = !none && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean();
        else return;
        if (!ok) throw new ApiError(ApiError.INPUT_INVALID, "invalid value for " + k);
        if (k.equals("birthday") && !none && !v.getAsString().isEmpty() && !v.getAsString().matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            throw new ApiError(ApiError.FORMAT_ERROR, "birthday must be yyyy-MM-dd");
        }
    }

    private static boolean isNumber(JsonElement v) {
        if (!v.isJsonPrimitive() || v.getAsJsonPrimitive().isBoolean()) return false;
        try {
            Double.parseDouble(v.getAsString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Multipart part "file" (a PNG); keeps the bytes, sets them as the user's avatar and answers their URL. */
    private static Object avatar(Call c) {
        Multipart.Part file = c.parts().stream().filter(p -> "file".equals(p.name()) && p.data().length > 0)
                .findFirst().orElseThrow(() -> new ApiError(ApiError.INPUT_INVALID, "file part is required"));
        synchronized (RiderServer.STORE) {
            JsonObject u = RiderServer.STORE.userFor(c.mobile);
            String name = "avatar-" + u.get("userId").getAsLong() + "-" + System.nanoTime() + ".png";
            String url = RiderServer.STORE.putFile(c.root, name, "image/png", file.data());
            u.addProperty("avatar", url);
            return url;
        }
    }

    private static Object delete(Call c) {
        RiderServer.STORE.deleteUser(c.mobile);
        return "account deleted";
    }
}
