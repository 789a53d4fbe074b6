/*
 * Robolectric tests of sign-in. Each saves the privacy flag first so launch opens the login
 * screen. The SMS flow requests a code from RiderServer, reads it back with lastCode, tries a
 * different code that must fail, then logs in with the real one. The one-tap flow sets the
 * cmcc.mobile system property, taps the loginAuth view and consents. It then checks that the
 * server created that user. Both flows end with the token saved in SharedPreferences matching
 * GlobalValue's in-memory token, and with MainActivity first in StartApp.open. The last test
 * follows the two agreement links to their WebView pages.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.oblebex.rider.base.FragmentContainerActivity;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.MainActivity;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Login with phone and SMS code (a wrong one first) against the server replacement, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @After
    public void tearDown() {
        StartApp.reset();
    }

    @Test
    public void phoneAndCodeLogInAndOpenTheMainScreen() throws Exception {
        SharedPrefUtils.putSharedData(RuntimeEnvironment.getApplication(), Constant.INSTANCE.getAGREE_PRIVACY_POLICY(), true);
        Activity login = StartApp.launch();
        String mobile = "13900001111";
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        // Requesting a code makes the server record one for this number, which lastCode then
        // returns.
        login.findViewById(R.id.tv_get_verification).performClick();
        StartApp.settle();
        String code = RiderServer.lastCode(mobile);
        assertNotNull(code);
        // img_check is tapped before the first login attempt.
        login.findViewById(R.id.img_check).performClick();
        // A wrong code: the server's error is shown and the user stays on the form.
        ((EditText) login.findViewById(R.id.edt_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed above is 111111 when the real code is 000000 and 000000 otherwise, so it
        // never matches.
        login.findViewById(R.id.tv_login).performClick();
        StartApp.settle();
        // The toast shows the server's error text as it is.
        assertEquals("verification code is wrong or expired", ShadowToast.getTextOfLatestToast());
        // A failed login saves no token.
        assertEquals("", SharedPrefUtils.getSharedData(login, Constant.INSTANCE.getTOKEN(), ""));
        ((EditText) login.findViewById(R.id.edt_verification_code)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
        StartApp.settle();
        String token = (String) SharedPrefUtils.getSharedData(login, Constant.INSTANCE.getTOKEN(), "");
        assertTrue(token.length() > 0);
        // The intent started after login is followed, and the activity on top must be
        // FragmentContainerActivity.
        Activity top = StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The main screen opens, and over it the profile guide a new user gets.
        assertTrue(StartApp.open.get(0) instanceof MainActivity);
        assertFalse(StartApp.open.get(0).isFinishing());
        assertTrue(StartApp.describe(top), top instanceof FragmentContainerActivity);
        // The main screen refreshes the token on start; the refreshed one is kept in memory and saved.
        assertEquals(SharedPrefUtils.getSharedData(login, Constant.INSTANCE.getTOKEN(), ""), GlobalValue.INSTANCE.getUserToken());
    }

    @Test
    public void oneTapLoginWithTheCarrierNumberAfterConsent() throws Exception {
        // The property is set only for this test and cleared in finally, so other tests never see
        // it.
        System.setProperty("cmcc.mobile", "13700137000");
        try {
            SharedPrefUtils.putSharedData(RuntimeEnvironment.getApplication(), Constant.INSTANCE.getAGREE_PRIVACY_POLICY(), true);
            Activity login = StartApp.launch();
            // The one-tap view is found by its loginAuth tag in the latest dialog's window.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("loginAuth").performClick();
            // The next dialog's tv_ok gives consent, and only then does login go on.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            StartApp.settle();
            assertTrue(login.isFinishing());
            assertEquals(SharedPrefUtils.getSharedData(login, Constant.INSTANCE.getTOKEN(), ""), GlobalValue.INSTANCE.getUserToken());
            // One-tap login creates a server record for the carrier number.
            assertNotNull(RiderServer.user("13700137000"));
            StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(StartApp.open.get(0) instanceof MainActivity);
        } finally {
            System.clearProperty("cmcc.mobile");
        }
    }

    @Test
    public void agreementLinksOpenTheirPagesFromTheAppsAssets() throws Exception {
        SharedPrefUtils.putSharedData(RuntimeEnvironment.getApplication(), Constant.INSTANCE.getAGREE_PRIVACY_POLICY(), true);
        Activity login = StartApp.launch();
        StartApp.settle();
        int[] links = {R.id.tv_privacy_policy, R.id.tvUserAgreement};
        // The expected URLs, in the same order as links.
        String[] pages = {"file:///android_asset/privacy.html", "file:///android_asset/user_agreement.html"};
        for (int i = 0; i < 2; i++) {
            login.findViewById(links[i]).performClick();
            StartApp.settle();
            Activity page = StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The page's WebView is the first child of its content view.
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            // The shadow reports the last URL the WebView loaded.
            assertEquals(pages[i], Shadows.shadowOf(web).getLastLoadedUrl());
        }
    }
}
