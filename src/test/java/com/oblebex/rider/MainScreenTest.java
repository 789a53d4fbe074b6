/*
 * Robolectric tests of the app's start and main screen, run through the StartApp helper against
 * RiderServer. Each test seeds a returning user, launches the app and reads the activities that
 * StartApp records in its open list. settled() lets pending work finish and then follows any
 * activity started in the meantime, so a test sees the screen the app ended on. ProfileTest reuses
 * settled(). tearDown clears both helpers after every test so that users, tokens and open
 * activities do not carry over.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblebex.rider.base.FragmentContainerActivity;
import com.oblebex.rider.login.activity.PhoneLoginActivity;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.MainActivity;
import com.oblebex.rider.ui.activity.SplashActivity;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;
import com.oblebex.rider.widget.RulerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The main screen: a returning user (back twice closes it), a rejected token and the profile guide of a new user. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Phone number of the seeded user, and the key the guide test uses to read the user back from
     * RiderServer.user.
     */
    static final String MOBILE = "13911112222";

    @After
    public void tearDown() {
        // StartApp and RiderServer keep static state that the tests read directly, so both are
        // reset after each test; otherwise a later test would see earlier users or open
        // activities.
        StartApp.reset();
        RiderServer.reset();
    }

    /** Lets the server answer, then follows what the app started meanwhile; answers the activity on top. */
    static Activity settled(Activity top) throws Exception {
        // Pending work runs first, so that activities started in response to the server reply are
        // already recorded when the next started intent is read.
        StartApp.settle();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only one started intent is followed; when nothing was started the given activity is
        // returned unchanged, and that activity may be null, as ProfileTest passes it.
        return started == null ? top : StartApp.follow(started);
    }

    @Test
    public void returningUserGoesStraightToTheMainScreenWithItsFiveTabs() {
        StartApp.returningUser(MOBILE);
        // For a returning user, launch leaves the splash screen at index 0 of StartApp.open and
        // the main screen at index 1 without any further settling.
        StartApp.launch();
        assertTrue(StartApp.open.get(0) instanceof SplashActivity);
        MainActivity main = (MainActivity) StartApp.open.get(1);
        assertFalse(main.isFinishing());
        assertEquals(5, ((ViewPager2) main.findViewById(R.id.vp_fragment)).getAdapter().getItemCount());
        // Back once shows the tip; back again within two seconds closes the app.
        main.onBackPressed();
        // The tip toast goes through the main looper, so the looper is idled before the latest
        // toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.main_back_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No clock time passes between the two presses, so the second press falls inside the
        // two-second window; it finishes the activity and kills the process.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aTokenTheServerRejectsLeadsBackToSplashAndLogin() throws Exception {
        StartApp.returningUser(MOBILE);
        // The seeded token is overwritten with one the server will not accept, so the token check
        // on start fails.
        SharedPrefUtils.putSharedData(RuntimeEnvironment.getApplication(), Constant.INSTANCE.getTOKEN(), "stale");
        // Settling lets the rejected request come back, and the activity it starts is the one
        // returned.
        Activity top = settled(StartApp.launch());
        assertTrue(StartApp.describe(top), top instanceof PhoneLoginActivity);
        // The rejected token is removed from preferences; it is read with an empty default.
        assertEquals("", SharedPrefUtils.getSharedData(top, Constant.INSTANCE.getTOKEN(), ""));
    }

    @Test
    public void theGuideSavesFtpAndMaxHeartRate() throws Exception {
        StartApp.returningUser(MOBILE);
        // Once the server answers, the profile guide for this user opens in
        // FragmentContainerActivity on top of the main screen.
        Activity guide = settled(StartApp.launch());
        assertTrue(StartApp.describe(guide), guide instanceof FragmentContainerActivity);
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child, so each
        // page is reached by its adapter position.
        RecyclerView pages = (RecyclerView) ((ViewPager2) guide.findViewById(R.id.view_pager)).getChildAt(0);
        // Page 0 picks the sex by tapping an image; the server later reports it as sex "1".
        page(pages, 0).findViewById(R.id.iv_girl).performClick();
        page(pages, 0).findViewById(R.id.action_btn).performClick();
        StartApp.settle();
        ((RulerView) page(pages, 1).findViewById(R.id.ruler_view)).setCurrentValue(260);
        page(pages, 1).findViewById(R.id.action_btn).performClick();
        StartApp.settle();
        ((RulerView) page(pages, 2).findViewById(R.id.ruler_view)).setCurrentValue(185);
        page(pages, 2).findViewById(R.id.action_btn).performClick();
        StartApp.settle();
        // Reads what the server stored: ftp, mhr, sex and the isGuidance flag that marks the guide
        // done. The guide activity finishes after its last page.
        JsonObject u = JsonParser.parseString(RiderServer.user(MOBILE)).getAsJsonObject();
        assertEquals(260, u.get("ftp").getAsInt());
        assertEquals(185, u.get("mhr").getAsInt());
        assertEquals("1", u.get("sex").getAsString());
        assertTrue(u.get("isGuidance").getAsBoolean());
        assertTrue(guide.isFinishing());
    }

    private static View page(RecyclerView pages, int i) {
        // The page must already be laid out; findViewHolderForAdapterPosition returns null
        // otherwise, and this line then throws.
        return pages.findViewHolderForAdapterPosition(i).itemView;
    }
}
