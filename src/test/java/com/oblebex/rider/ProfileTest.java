/*
 * Robolectric tests of the profile tab and the screens it opens: user info editing, the unit
 * switch, feedback, and logout or account deletion from the about screen. profileTab brings a
 * returning user to the tab. The helpers work on the newest dialog through ShadowDialog: they pick
 * wheel items by label, press the dialog's confirm button and answer a camera request with a small
 * bitmap. StartApp.settle lets each step's requests reach RiderServer, and the assertions read the
 * server's stored user, its feedback list and its token check. tearDown resets both helpers so
 * that each test starts with a new server.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.MainActivity;
import com.oblebex.rider.ui.activity.SplashActivity;
import com.oblebex.rider.ui.fragment.MyProfileFragment;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;
import com.oblebex.rider.widget.RulerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** The profile tab and the screens it opens, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Phone number of the seeded user, used to read the server's record back.
     */
    static final String MOBILE = "13922223333";

    @After
    public void tearDown() {
        StartApp.reset();
        RiderServer.reset();
    }

    /** A returning user on the main screen's profile tab; answers the tab's view. */
    private static View profileTab() throws Exception {
        StartApp.returningUser(MOBILE);
        MainActivity main = RidesTest.main();
        // The profile guide a new user gets opens over the main screen and is left as it is.
        MainScreenTest.settled(null);
        // Clicking the bottom navigation item selects the profile tab; the tab's fragment is then
        // searched for among the activity's fragments.
        main.findViewById(R.id.action_my_profile).performClick();
        StartApp.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyProfileFragment) return f.requireView();
        }
        throw new AssertionError("no profile tab");
    }

    private static JsonObject user() {
        // Parses the JSON that the server holds for MOBILE; RiderServer.user gives null after
        // account deletion, so the deletion test checks it directly instead of calling this.
        return JsonParser.parseString(RiderServer.user(MOBILE)).getAsJsonObject();
    }

    private static Dialog dialog() {
        // Each step opens its own dialog, so the newest dialog belongs to the step in progress.
        return ShadowDialog.getLatestDialog();
    }

    /** Takes a picture with the camera from the open picture picker. */
    private static void takePicture(Activity a) throws Exception {
        // Idling lets the picker fragment attach its view before the search; if more than one
        // fragment has a take-picture button, the last one found wins.
        ShadowLooper.idleMainLooper();
        View take = null;
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.tv_take_picture) != null) take = f.getView().findViewById(R.id.tv_take_picture);
        }
        // If no picker is open, take stays null and this throws.
        take.performClick();
        Intent camera = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera intent is taken from the activities started for result and answered with an
        // 8x8 bitmap in the "data" extra, which is the form a thumbnail capture returns.
        Shadows.shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        StartApp.settle();
    }

    private static void pick(int wheelId, String item) {
        WheelView w = dialog().findViewById(wheelId);
        // Selects the item whose label equals the text, and the last one if several do; a label
        // not in the wheel leaves the wheel unchanged, with no error.
        for (int i = 0; i < w.getAdapter().getItemsCount(); i++) if (item.equals(w.getAdapter().getItem(i))) w.setCurrentItem(i);
    }

    private static void confirm() throws Exception {
        View setting = dialog().findViewById(R.id.btn_confirm);
        (setting != null ? setting : dialog().findViewById(R.id.tv_confirm)).performClick();
        StartApp.settle();
    }

    @Test
    public void eachFieldEditedOnTheUserInfoScreenIsSavedAndShownAgain() throws Exception {
        profileTab().findViewById(R.id.person_info).performClick();
        // Follows the started user info activity; the extra settle lets the work the new screen
        // started finish before its rows are tapped.
        Activity info = MainScreenTest.settled(null);
        StartApp.settle();
        info.findViewById(R.id.ll_name).performClick();
        ((EditText) dialog().findViewById(R.id.edt_value)).setText("Anna");
        confirm();
        ((TabLayout) info.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        StartApp.settle();
        info.findViewById(R.id.ll_height).performClick();
        // Height 181 and weight 72 come back as floats and are compared within 0.01.
        pick(R.id.wheel, "181");
        confirm();
        info.findViewById(R.id.ll_weight).performClick();
        pick(R.id.wheel, "72");
        confirm();
        info.findViewById(R.id.ll_birthday).performClick();
        // The year, month and day wheels give 1990, 5 and 17, which the server stores zero-padded
        // as 1990-05-17.
        pick(R.id.wheel_year, "1990");
        pick(R.id.wheel_month, "5");
        pick(R.id.wheel_day, "17");
        confirm();
        info.findViewById(R.id.ll_ftp).performClick();
        ((RulerView) dialog().findViewById(R.id.ruler_view)).setCurrentValue(250);
        confirm();
        info.findViewById(R.id.ll_max_heart_rate).performClick();
        ((RulerView) dialog().findViewById(R.id.ruler_view)).setCurrentValue(190);
        confirm();
        info.findViewById(R.id.ll_avatar).performClick();
        // Taking a picture for the avatar uploads it; only the /files/avatar- part of the stored
        // path is checked.
        takePicture(info);

        JsonObject u = user();
        assertEquals("Anna", u.get("nickName").getAsString());
        assertEquals("1", u.get("sex").getAsString());
        assertEquals(181f, u.get("height").getAsFloat(), 0.01f);
        assertEquals(72f, u.get("weight").getAsFloat(), 0.01f);
        assertEquals("1990-05-17", u.get("birthday").getAsString());
        assertEquals(250, u.get("ftp").getAsInt());
        assertEquals(190, u.get("mhr").getAsInt());
        assertTrue(u.get("avatar").getAsString().contains("/files/avatar-"));
        String screen = StartApp.describe(info);
        // The info screen shows the FTP and max heart rate with their units, W and bpm.
        for (String shown : new String[]{"Anna", "1990-05-17", "250W", "190bpm"}) assertTrue(screen, screen.contains(shown));
    }

    @Test
    public void theUnitSwitchIsSavedToTheServer() throws Exception {
        View tab = profileTab();
        ((TabLayout) tab.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        StartApp.settle();
        assertEquals(1, user().get("isMetric").getAsInt());
        assertEquals(1, SharedPrefUtils.getSharedData(tab.getContext(), Constant.INSTANCE.getUNIT_TYPE(), 0));
    }

    @Test
    public void feedbackArrivesWithItsPictureAndTheNewestLog() throws Exception {
        profileTab().findViewById(R.id.rl_feedback).performClick();
        Activity fb = MainScreenTest.settled(null);
        ((EditText) fb.findViewById(R.id.edtMsg)).setText("The map is slow");
        ((EditText) fb.findViewById(R.id.edtMailBox)).setText("anna@example.com");
        RecyclerView images = fb.findViewById(R.id.rvImages);
        // The item at position 0 of the image list opens the picture picker.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        takePicture(fb);
        fb.findViewById(R.id.tvSubmit).performClick();
        StartApp.settle();
        // The first feedback received. It carries two files, the picture and a log.
        RiderServer.Feedback sent = RiderServer.feedback().get(0);
        assertEquals("The map is slow", sent.remark());
        assertEquals("anna@example.com", sent.eMail());
        assertEquals(2, sent.files().size());
        boolean log = false;
        // The log is found by its content, not its name, by looking for the line written on
        // entering the feedback page.
        for (Map.Entry<String, byte[]> f : sent.files().entrySet()) log |= new String(f.getValue()).contains("enter feedback page");
        // On failure, the message lists the names of the files sent.
        assertTrue(sent.files().keySet().toString(), log);
    }

    /**
     * Logout (or account deletion) confirmed on the about screen: the app goes back to its start, logged out.
     * Answers the session's token before it.
     */
    private static String confirmOnAboutScreen(int row) throws Exception {
        profileTab().findViewById(R.id.rl_app).performClick();
        Activity about = MainScreenTest.settled(null);
        // The token is read before confirming, because logout or deletion clears it.
        String token = GlobalValue.INSTANCE.getUserToken();
        about.findViewById(row).performClick();
        // tvPositive is the confirm button of the question dialog.
        dialog().findViewById(R.id.tvPositive).performClick();
        Activity top = MainScreenTest.settled(null);
        // The app is back at its start: the first open activity is the splash screen, and the
        // saved token is empty.
        assertTrue(StartApp.open.get(0) instanceof SplashActivity);
        assertEquals("", SharedPrefUtils.getSharedData(top, Constant.INSTANCE.getTOKEN(), ""));
        return token;
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        String token = confirmOnAboutScreen(R.id.unlogin);
        // Logout keeps the user record, but the server no longer accepts the old token.
        assertTrue(RiderServer.user(MOBILE) != null);
        assertFalse(RiderServer.takesToken(token));
    }

    @Test
    public void deleteAccountRemovesTheUser() throws Exception {
        confirmOnAboutScreen(R.id.llDeleteAccount);
        // Deletion leaves no record for MOBILE on the server.
        assertNull(RiderServer.user(MOBILE));
    }
}
