/*
 * Stand-in for the China location SDK's client (not served here). This host has no positioning
 * hardware, so the "device" is a fixed coordinate set for this machine: setFixedLocation(), or
 * the system properties "location.fixed.latitude" and "location.fixed.longitude", or else the
 * default DEFAULT_LATITUDE/DEFAULT_LONGITUDE. Results are posted to the looper of the thread that
 * called startLocation() (the main looper if it has none): once for a one-shot request, else
 * every interval until stopLocation().
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AMapLocationClient {

    public static final double DEFAULT_LATITUDE = 39.9087;
    public static final double DEFAULT_LONGITUDE = 116.3975;
    public static final String PROPERTY_LATITUDE = "location.fixed.latitude";
    public static final String PROPERTY_LONGITUDE = "location.fixed.longitude";

    private static volatile double[] fixed;

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private Handler handler;
    private boolean started;
    private final Runnable report = this::report;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /** Sets the coordinate every client reports, in degrees. */
    public static void setFixedLocation(double latitude, double longitude) {
        fixed = new double[] {latitude, longitude};
    }

    /** Goes back to the system properties or the default. */
    public static void clearFixedLocation() {
        fixed = null;
    }

    /** The coordinate reported now: {latitude, longitude}. */
    public static double[] getFixedLocation() {
        double[] f = fixed;
        if (f != null) {
            return f.clone();
        }
        return new double[] {
            property(PROPERTY_LATITUDE, DEFAULT_LATITUDE),
            property(PROPERTY_LONGITUDE, DEFAULT_LONGITUDE)
        };
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        stopLocation();
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        if (handler != null) {
            handler.removeCallbacks(report);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The last coordinate a new request would report. */
    public AMapLocation getLastKnownLocation() {
        return makeLocation();
    }

    private void report() {
        if (!started) {
            return;
        }
        AMapLocationClientOption opt = option;
        if (opt.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(report, opt.getInterval());
        }
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(makeLocation());
        }
    }

    private AMapLocation makeLocation() {
        double[] ll = getFixedLocation();
        AMapLocation loc = new AMapLocation("fixed");
        if (Double.isNaN(ll[0]) || Double.isNaN(ll[1]) || Math.abs(ll[0]) > 90
                || Math.abs(ll[1]) > 180) {
            loc.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            loc.setErrorInfo("no valid location is set for this machine");
            return loc;
        }
        loc.setLatitude(ll[0]);
        loc.setLongitude(ll[1]);
        loc.setAccuracy(10f);
        loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return loc;
    }

    private static double property(String key, double fallback) {
        String v = System.getProperty(key);
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
