package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;

import com.oblebex.rider.model.AppGlobalValue;
import com.oblebex.rider.ui.activity.AboutUsActivity;
import com.oblebex.rider.ui.activity.DebugDialogActivity;
import com.oblebex.rider.ui.dialog.BaseCommonDialog;
import com.tencent.mars.xlog.Xlog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        Thread t = new Thread(() -> { throw new IllegalStateException("crash probe"); });
        t.start();
        t.join();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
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
        String screen = StartApp.describe(a);
        assertTrue(screen, screen.contains("text: Probe title"));
    }
}
