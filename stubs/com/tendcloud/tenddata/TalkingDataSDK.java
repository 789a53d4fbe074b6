/*
 * Stand-in for the analytics SDK (not served here): nothing is sent anywhere. Calls
 * are recorded in a small in-memory list (newest last, at most MAX_RECORDS), which can be read
 * back with getRecords().
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TalkingDataSDK {

    public static final int MAX_RECORDS = 500;

    private static final List<String> records = new ArrayList<>();
    private static volatile boolean started;

    private TalkingDataSDK() {
    }

    /** Sets the app up (id and channel are kept with the records); collection starts with startA. */
    public static void init(Context context, String appId, String channel, String custom) {
        record("init " + appId + " " + channel);
    }

    /** Starts collection; events recorded before this are still kept. */
    public static void startA(Context context) {
        started = true;
        record("start");
    }

    public static boolean isStarted() {
        return started;
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        String line = "event " + eventId;
        if (params != null && !params.isEmpty()) {
            line += " " + new LinkedHashMap<>(params);
        }
        record(line);
    }

    public static void onPageBegin(Context context, String pageName) {
        record("pageBegin " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd " + pageName);
    }

    /** What was recorded so far, e.g. "event login", "pageBegin Home". */
    public static List<String> getRecords() {
        synchronized (records) {
            return Collections.unmodifiableList(new ArrayList<>(records));
        }
    }

    private static void record(String line) {
        synchronized (records) {
            if (records.size() >= MAX_RECORDS) {
                records.remove(0);
            }
            records.add(line);
        }
    }
}
