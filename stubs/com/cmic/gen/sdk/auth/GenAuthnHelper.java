/*
 * Stand-in for the carrier one-tap login SDK (not served here). The carrier's answer is the
 * host's: the system property "cmcc.mobile" is the number of this machine's SIM. Without it
 * one-tap login is not available: loginAuth() answers with a failure result (resultCode other
 * than "103000", no token), no auth page opens and the app keeps its phone-number-and-code form.
 * With it, loginAuth() opens the auth page (a dialog over the caller's screen holding the app's
 * content view, the number and the login button tagged "loginAuth"); the button asks the app for
 * consent while the privacy box is unticked, then answers "103000" with a carrier token.
 */
package com.cmic.gen.sdk.auth;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginClickListener;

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
    private Dialog page;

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
     * Asks for a one-tap login. The answer comes on the main thread: without a carrier number the
     * page-in listener hears that the auth page did not open and the token listener gets the
     * failure result; with one the auth page opens (page-in "200087") and its button answers.
     */
    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        String mobile = System.getProperty("cmcc.mobile");
        if (debug) {
            Log.d(TAG, "loginAuth appId=" + appId + ", carrier number " + mobile);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            GenLoginPageInListener pageIn = pageInListener;
            View content = themeConfig == null ? null : themeConfig.getAuthContentView();
            if (mobile == null || content == null) {
                if (pageIn != null) pageIn.onLoginPageInComplete(CODE_UNAVAILABLE, unavailable());
                if (listener != null) listener.onGetTokenComplete(requestCode, unavailable());
                return;
            }
            openPage(content, mobile, listener, requestCode);
            if (pageIn != null) pageIn.onLoginPageInComplete("200087", new JSONObject());
        });
    }

    private void openPage(View content, String mobile, GenTokenListener listener, int requestCode) {
        Context ctx = content.getContext();
        GenAuthThemeConfig c = themeConfig;
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
        box.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
        TextView number = new TextView(ctx);
        number.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"));
        if (c.getNumberColor() != 0) number.setTextColor(c.getNumberColor());
        if (c.getNumberSize() > 0) number.setTextSize(c.getNumberSize());
        number.setGravity(android.view.Gravity.CENTER);
        box.addView(number);
        Button login = new Button(ctx);
        login.setText(c.getLogBtnText());
        login.setTag("loginAuth");
        box.addView(login);
        // The auth page covers the screen, as the carrier's page does.
        page = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        page.setContentView(box);
        page.setOnCancelListener(d -> {
            if (c.getGenBackPressedListener() != null) c.getGenBackPressedListener().onBackPressed();
        });
        login.setOnClickListener(v -> {
            if (c.isPrivacyState() || c.getGenAuthLoginListener() == null) {
                answer(ctx, mobile, listener, requestCode);
            } else {
                c.getGenAuthLoginListener().onAuthLoginListener(ctx, agreed -> {
                    if (agreed) answer(ctx, mobile, listener, requestCode);
                });
            }
        });
        page.show();
    }

    private void answer(Context ctx, String mobile, GenTokenListener listener, int requestCode) {
        GenLoginClickListener click = themeConfig.getLogBtnClickListener();
        if (click != null) click.onLoginClickStart(ctx, new JSONObject());
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", "103000");
            json.put("token", "carrier:" + mobile);
        } catch (JSONException ignored) {
            // put() only fails for non-finite numbers
        }
        if (click != null) click.onLoginClickComplete(ctx, json);
        if (listener != null) listener.onGetTokenComplete(requestCode, json);
    }

    /** Closes the auth page. */
    public void quitAuthActivity() {
        if (page != null) page.dismiss();
        page = null;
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
