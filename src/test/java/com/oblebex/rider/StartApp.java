package com.oblebex.rider;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.BleManager;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start on its host: Robolectric creates MyApplication from the manifest, the launcher
 * activity is started, and every activity the app starts after it is started in turn, as Android
 * would. Prints the screen it comes to rest on and writes a PNG of it (target/start.png).
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity top = launch();
        System.out.println(describe(top));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        writePng(top, png);
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /** Host: the server replacement, a validated network, Bluetooth on and the app's permissions granted. */
    public static void prepareHost() {
        // The port is the app's server address; another test run on this machine may hold it for a while.
        for (int i = 0; ; i++) {
            try {
                RiderServer.start(18080);
                break;
            } catch (IllegalStateException e) {
                if (i == 900) throw e;
                java.util.concurrent.locks.LockSupport.parkNanos(200_000_000L);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        BluetoothManager bm = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bm != null && bm.getAdapter() != null) bm.getAdapter().enable();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Static state outlives Robolectric's per-test application: the router keeps the first one, and
     * the default crash handler chains the ones installed before. Tests call this afterwards so the
     * next application starts the router and its crash handler afresh.
     */
    public static void reset() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        BleManager.getInstance().reset();
        // The network watch registers once per process, with the first test's ConnectivityManager.
        try {
            java.lang.reflect.Field f = com.oblebex.rider.utils.NetConnectManager.class.getDeclaredField("registered");
            f.setAccessible(true);
            f.setBoolean(null, false);
            // The file provider keeps each authority's roots, made from the first test's folders.
            f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's background requests finish and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            // A service the app started (Nordic DFU) is played by the device stand-ins.
            Intent s = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (s != null) com.oblebex.rider.device.StandInDevices.dfu(RuntimeEnvironment.getApplication(), s);
        }
    }

    /** A returning user: consent given and the token of this mobile saved, as a login leaves them. */
    public static void returningUser(String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.putSharedData(app, Constant.INSTANCE.getAGREE_PRIVACY_POLICY(), true);
        SharedPrefUtils.putSharedData(app, Constant.INSTANCE.getTOKEN(), RiderServer.issueToken(mobile));
    }

    /** Starts the manifest's launcher activity and follows the activities it starts. */
    public static Activity launch() {
        prepareHost();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(intent);
    }

    /** The activities that the last follow() started, in order. */
    public static final List<Activity> open = new ArrayList<>();

    /** Starts the activity of the intent, then each one started after it; returns the last one that is still open. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Activity top = null;
        open.clear();
        while (intent != null) {
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
                open.add(c.get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
            intent = Shadows.shadowOf(app).getNextStartedActivity();
            // The router may start the next activity from its interceptor thread a moment later.
            for (int i = 0; intent == null && i < 10; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                ShadowLooper.idleMainLooper();
                intent = Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
        for (Activity a : open) if (!a.isFinishing() && !a.isDestroyed()) top = a;
        return top;
    }

    /** The view with this id in the newest window that has it (activity, dialog or popup). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(int id) {
        android.view.WindowManagerGlobal g = android.view.WindowManagerGlobal.getInstance();
        String[] names = g.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View v = g.getRootView(names[i]).findViewById(id);
            if (v != null) return (T) v;
        }
        throw new AssertionError("no open view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Names of the images this activity put in the photo album (MediaStore), in order. */
    public static List<String> albumImages(Activity a) {
        List<String> names = new ArrayList<>();
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement s : Shadows.shadowOf(a.getContentResolver()).getInsertStatements())
            if (s.getUri().equals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) names.add(s.getContentValues().getAsString("_display_name"));
        return names;
    }

    /** The activity, its open dialog and the texts a person sees. */
    public static String describe(Activity a) {
        StringBuilder sb = new StringBuilder("Activity: ").append(a == null ? "none (app closed)" : a.getClass().getName()).append('\n');
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("Dialog: ").append(d.getClass().getName()).append('\n');
            texts(d.getWindow().getDecorView(), sb);
        }
        if (a != null) texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) sb.append("  text: ").append(t).append('\n');
            else if (h != null && h.length() > 0) sb.append("  hint: ").append(h).append('\n');
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    static void writePng(Activity a, File out) throws Exception {
        if (a == null) return;
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
    }
}
