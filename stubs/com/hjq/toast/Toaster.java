/*
 * Stand-in for the toast helper library (not served here): shows text as a short platform Toast
 * on the main thread. It uses the application given to init(), or else the running application.
 */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static volatile Context appContext;

    private Toaster() {
    }

    public static void init(Application application) {
        appContext = application;
    }

    public static boolean isInit() {
        return appContext != null;
    }

    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        Context context = context();
        if (context == null) {
            android.util.Log.w("Toaster", "no application to show a toast with: " + text);
            return;
        }
        Runnable show = () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static Context context() {
        Context c = appContext;
        if (c == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    c = (Context) app;
                    appContext = c;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                c = null;
            }
        }
        return c;
    }
}
