/*
 * Robolectric tests that launch the app through StartApp and check app-wide jobs: an uncaught
 * exception on a background thread, shareToWeChat where that app is absent, two screens opened by
 * explicit component, and the update flow from the version offer through DownloadManager to the
 * install intent. tearDown resets StartApp after each test.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.oblebex.rider.model.AppGlobalValue;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.AboutUsActivity;
import com.oblebex.rider.ui.activity.DebugDialogActivity;
import com.oblebex.rider.ui.dialog.BaseCommonDialog;
import com.tencent.mars.xlog.Xlog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Crash handling, WeChat share, and the screens that only their manifest entry opens. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @After
    public void tearDown() {
        StartApp.reset();
    }

    @Test
    public void uncaughtExceptionIsLoggedAndTheAppShutsDown() throws Exception {
        Activity splash = StartApp.launch();
        // The thread has no handler of its own, so the exception goes to the process-wide default
        // handler; join waits until it has run.
        Thread t = new Thread(() -> { throw new IllegalStateException("crash probe"); });
        t.start();
        t.join();
        // Runs the work queued on the main looper before the finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // Flushes buffered log output synchronously so the file read next holds the crash line.
        com.tencent.mars.xlog.Log.appenderFlushSync(true);
        String log = new String(Files.readAllBytes(Xlog.getCurrentLogFile().toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("E/Crash: java.lang.IllegalStateException: crash probe"));
    }

    @Test
    public void weChatShareWithoutWeChatShowsTheNotInstalledAnswer() {
        StartApp.launch();
        AppGlobalValue.INSTANCE.getShareManager().shareToWeChat(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts a screen by explicit component after StartApp.prepareHost, which reaches activities
     * that no in-app path opens.
     */
    private static Activity open(Class<?> cls) {
        StartApp.prepareHost();
        Application app = RuntimeEnvironment.getApplication();
        return StartApp.follow(new Intent().setComponent(new ComponentName(app, cls)));
    }

    @Test
    public void aboutUsBackCloses() {
        Activity a = open(AboutUsActivity.class);
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void debugScreenShowsTheDialogItIsSetUpFor() {
        Activity a = open(DebugDialogActivity.class);
        ((CheckBox) a.findViewById(R.id.title)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_title)).setText("Probe title");
        a.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof BaseCommonDialog && d.isShowing());
        // The text typed into et_title must show up in StartApp.describe's text of the screen.
        String screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("text: Probe title"));
    }

    /**
     * Builds a SigningInfo whose current and past signers are only the given signature, so the
     * installed package and the archive can be given the same signer.
     */
    private static SigningInfo signedBy(Signature sig) {
        SigningInfo info = Shadow.newInstanceOf(SigningInfo.class);
        ShadowSigningInfo shadow = Shadow.extract(info);
        shadow.setSignatures(new Signature[]{sig});
        shadow.setPastSigningCertificates(new Signature[]{sig});
        return info;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, the public Download folder lies in the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // putFile returns the URL the server will serve the bytes at, and the version reply then
        // points to it.
        String url = RiderServer.putFile("rider.apk", "application/vnd.android.package-archive", "apk".getBytes());
        RiderServer.setLatestAppVersion("9.9.9", url, "Faster sync", false);
        StartApp.returningUser("13900003333");
        StartApp.launch();
        StartApp.settle();
        BaseCommonDialog offer = null;
        // Several dialogs may have been shown during launch, so the offer is picked by type,
        // visibility and its V9.9.9 text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            StringBuilder sb = new StringBuilder();
            StartApp.texts(d.getWindow().getDecorView(), sb);
            if (d instanceof BaseCommonDialog && d.isShowing() && sb.toString().contains("text: V9.9.9")) offer = (BaseCommonDialog) d;
        }
        // On failure the message describes the second opened activity, to show what was on screen
        // instead.
        assertTrue(StartApp.describe(StartApp.open.get(1)), offer != null);
        // The installed version, as the manifest gives it and About shows it.
        StringBuilder shown = new StringBuilder();
        StartApp.texts(offer.getWindow().getDecorView(), shown);
        // The offer shows the installed version 1.2.0 through the device_detail_unit_version
        // format.
        assertTrue(shown.toString(), shown.toString().contains(app.getString(R.string.device_detail_unit_version, "1.2.0")));
        offer.findViewById(R.id.tvPositive).performClick();
        ShadowLooper.idleMainLooper();
        // The host's part: the download service fetches the file, and Android reads the archive's package and signer.
        ShadowDownloadManager dm = Shadows.shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued; its id is then found by probing ids from 0 upward.
        assertEquals(1, dm.getRequestCount());
        long id = 0;
        while (dm.getRequest(id) == null) id++;
        ShadowDownloadManager.ShadowRequest req = Shadows.shadowOf(dm.getRequest(id));
        assertEquals(url, req.getUri().toString());
        // The shadow only records the request, so the test fetches the URL itself and writes the
        // bytes to the requested destination.
        File apk = new File(req.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        Signature sig = new Signature("0102");
        // The installed package and the archive report the same package name and signer, so the
        // archive matches the running app.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signedBy(sig);
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signingInfo = signedBy(sig);
        Shadows.shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // The completion broadcast carries the request id, as the download service sends it on a
        // device.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        // Earlier activity starts may be queued, so started intents are drained until the first
        // ACTION_VIEW, which must open the APK through the app's fileProvider authority.
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("/Download/rider.apk"));
    }
}
