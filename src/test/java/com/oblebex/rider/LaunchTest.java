/*
 * Robolectric tests of the first launch, started with StartApp.launch. Without the privacy flag in
 * SharedPreferences, SplashActivity shows PrivacyPolicyDialog. Cancelling finishes Splash, starts
 * nothing and leaves the flag false. Agreeing saves the flag, marks AMap privacy as agreed, starts
 * TalkingData and opens PhoneLoginActivity. With the flag already saved, launch goes straight to
 * the login form.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.amap.api.maps.MapsInitializer;
import com.oblebex.rider.login.activity.PhoneLoginActivity;
import com.oblebex.rider.ui.activity.SplashActivity;
import com.oblebex.rider.ui.dialog.PrivacyPolicyDialog;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;
import com.tendcloud.tenddata.TalkingDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The launch on a fresh install: Splash asks for privacy consent before anything starts. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        StartApp.reset();
    }

    /**
     * Returns the latest dialog, and fails unless it is a PrivacyPolicyDialog that is showing.
     */
    private Dialog privacyDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PrivacyPolicyDialog);
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void firstRunShowsPrivacyDialogAndDisagreeClosesTheApp() {
        Activity top = StartApp.launch();
        assertTrue(top instanceof SplashActivity);
        privacyDialog().findViewById(R.id.tv_cancel).performClick();
        // Idling the main looper runs the work the click posted before the checks below.
        ShadowLooper.idleMainLooper();
        assertTrue(top.isFinishing());
        // Disagreeing must not start any activity: the application's queue of started intents is
        // empty.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The consent flag stays false, so the next launch asks again.
        assertFalse((Boolean) SharedPrefUtils.getSharedData(top, Constant.INSTANCE.getAGREE_PRIVACY_POLICY(), false));
    }

    @Test
    public void agreeSavesTheFlagStartsServicesAndOpensLogin() {
        Activity splash = StartApp.launch();
        privacyDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();

        // Agreeing stores the flag, turns on AMap's privacy consent and starts TalkingData, all
        // before Splash finishes.
        assertTrue((Boolean) SharedPrefUtils.getSharedData(splash, Constant.INSTANCE.getAGREE_PRIVACY_POLICY(), false));
        assertTrue(MapsInitializer.isPrivacyAgreed());
        assertTrue(TalkingDataSDK.isStarted());
        assertTrue(splash.isFinishing());
        Activity top = StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(StartApp.describe(top), top instanceof PhoneLoginActivity);
    }

    @Test
    public void loginScreenShowsThePhoneForm() {
        // Saving the consent flag before launch skips the dialog.
        SharedPrefUtils.putSharedData(RuntimeEnvironment.getApplication(), Constant.INSTANCE.getAGREE_PRIVACY_POLICY(), true);
        Activity top = StartApp.launch();
        assertTrue(top instanceof PhoneLoginActivity);
        String screen = StartApp.describe(top);
        // Every one of these form views must exist and be VISIBLE.
        for (int id : new int[]{R.id.edt_phone, R.id.edt_verification_code, R.id.tv_get_verification, R.id.tv_login, R.id.tv_privacy_policy, R.id.tvUserAgreement}) {
            View v = top.findViewById(id);
            assertNotNull(v);
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        assertTrue(screen, screen.contains(top.getString(R.string.login_get_validate_code)));
    }
}
