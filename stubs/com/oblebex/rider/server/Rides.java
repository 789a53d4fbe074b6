// Stands in for the app's own server (a local replacement of it): the rides it holds, one JsonObject
// each in the shape of the app's Record (activity/list), plus "mobile" (owner) and "fileName" (the
// device's FIT file name). The FIT bytes are kept as a served file at the ride's fileUrl.
package com.oblebex.rider.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Rides {
    private static final List<JsonObject> RIDES = new ArrayList<>();
    private static long nextId = 1;

    private Rides() {}

    /** Every ride (shared objects: hold the class lock while changing them). */
    public static synchronized List<JsonObject> all() {
        return new ArrayList<>(RIDES);
    }

    static synchronized JsonObject add(JsonObject ride) {
        ride.addProperty("id", String.valueOf(nextId++));
        RIDES.add(ride);
        return ride;
    }

    /** This user's ride by id, or an ApiError DATA_NOT_EXISTS. */
    static synchronized JsonObject get(String mobile, String id) {
        for (JsonObject r : RIDES) {
            if (r.get("mobile").getAsString().equals(mobile) && r.get("id").getAsString().equals(id)) return r;
        }
        throw new ApiError(ApiError.DATA_NOT_EXISTS, "no ride " + id);
    }

    /** This user's ride from this device's file, or null. */
    static synchronized JsonObject find(String mobile, String deviceId, String fileName) {
        for (JsonObject r : RIDES) {
            if (r.get("mobile").getAsString().equals(mobile) && r.get("deviceId").getAsString().equals(deviceId)
                    && fileName.equals(r.get("fileName").getAsString())) return r;
        }
        return null;
    }

    public static synchronized void clear() {
        RIDES.clear();
    }
}
