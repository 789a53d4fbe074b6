/*
 * Stand-in for the carrier one-tap login SDK (not served here). There is no carrier network to
 * ask on this host, so one-tap login is never available: loginAuth() answers every request with a
 * failure result (resultCode other than "103000", no token) and the auth page is never shown, so
 * the app keeps its phone-number-and-code form.
 */
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenAuthnHelper {

    /** Result code answered when one-tap login cannot be used here. */
    public static final String CODE_UNAVAILABLE = "200010";
    /** Description sent with {@link #CODE_UNAVAILABLE}. */
    public static final String DESC_UNAVAILABLE = "one-tap login is not available on this device";

    private static final String TAG = "GenAuthnHelper";
    private static volatile GenAuthnHelper instance;
    private static volatile boolean debug;

    private final Context context;
    private GenAuthThemeConfig themeConfig;
    private GenLoginPageInListener pageInListener;

    private GenAuthnHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GenAuthnHelper.class) {
                if (instance == null) {
                    instance = new GenAuthnHelper(context);
                }
            }
        }
        return instance;
    }

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebugMode() {
        return debug;
    }

    public Context getContext() {
        return context;
    }

    public void setPageInListener(GenLoginPageInListener listener) {
        pageInListener = listener;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        themeConfig = config;
    }

    public GenAuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }

    /**
     * Asks for a one-tap login. The answer comes on the main thread: the page-in listener hears
     * that the auth page did not open, and the token listener gets the failure result with the
     * given request code.
     */
    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        if (debug) {
            Log.d(TAG, "loginAuth appId=" + appId + ": " + DESC_UNAVAILABLE);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            GenLoginPageInListener pageIn = pageInListener;
            if (pageIn != null) {
                pageIn.onLoginPageInComplete(CODE_UNAVAILABLE, unavailable());
            }
            if (listener != null) {
                listener.onGetTokenComplete(requestCode, unavailable());
            }
        });
    }

    /** Closes the auth page; nothing is open with this stand-in. */
    public void quitAuthActivity() {
    }

    private static JSONObject unavailable() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", CODE_UNAVAILABLE);
            json.put("desc", DESC_UNAVAILABLE);
        } catch (JSONException ignored) {
            // put() only fails for non-finite numbers
        }
        return json;
    }
}
