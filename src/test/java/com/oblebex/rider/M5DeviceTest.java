/*
 * Robolectric tests of the M5's own screens reached from the Device tab. Each test builds an M5
 * BikeComputer in a temporary folder and saves it as the connected device through paired. It then
 * opens a screen with open or outdoorPages and drives it with clicks and StartApp.settle. Results
 * are checked on the object's state: its m5 user properties, the pages map, nearbyWifi, wifi,
 * savedWifi, mapId and folder files. clickText, find and layout reach views that sit deep in a
 * window or exist only after a RecyclerView layout pass. tearDown also clears the fixed AMap
 * location that the offline map test sets.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.oblebex.rider.device.BikeComputer;
import com.oblebex.rider.device.StandInDevices;
import com.oblebex.rider.entity.ConnectState;
import com.oblebex.rider.entity.Device;
import com.oblebex.rider.entity.DeviceTypeInfo;
import com.oblebex.rider.model.DeviceType;
import com.oblebex.rider.ui.activity.MainActivity;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;
import com.oblebex.rider.widget.RulerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The M5's own screens (settings, data pages, Wi-Fi, offline map, courses) against the stand-in M5. */
@RunWith(RobolectricTestRunner.class)
public class M5DeviceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        StartApp.reset();
        // Clears the fixed location that offlineMapOfThePickedAreaGoesToTheDevice sets, so the
        // next test doesn't start there.
        com.amap.api.location.AMapLocationClient.clearFixedLocation();
    }

    /** A stand-in M5 whose profile matches the returning user's (no sync offer). */
    BikeComputer m5() throws Exception {
        // Same name and MAC as other M5 tests, with the profile fields set below on the device's
        // m5 user properties.
        BikeComputer d = StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M5 1A2B3", "C0:FF:EE:00:5A:2B");
        d.m5.user.addProperty("user_birth", "");
        d.m5.user.addProperty("user_height", 170f);
        d.m5.user.addProperty("user_weight", 60f);
        d.m5.user.addProperty("ftp", 150);
        d.m5.user.addProperty("max_heart_rate", 180);
        return d;
    }

    /** The Device tab of a returning user whose M5 was paired before. */
    static MainActivity pairedM5(BikeComputer d) throws Exception {
        return paired(d, new DeviceTypeInfo(DeviceType.M5, 14000, "M5", "^(OBLEBEX M5 .{5})", null));
    }

    static MainActivity paired(BikeComputer d, DeviceTypeInfo type) throws Exception {
        // The saved Device has signal -55 and DISCONNECTED state, and its last three fields are
        // null.
        Device saved = new Device(-55, d.getName(), d.getMac(), type, ConnectState.DISCONNECTED, null, null, null);
        // Stored as Gson JSON under CONNECTED_DEVICE before the tab opens, so the app finds it as
        // the saved device.
        SharedPrefUtils.putSharedData(RuntimeEnvironment.getApplication(), Constant.INSTANCE.getCONNECTED_DEVICE(), new Gson().toJson(saved));
        MainActivity main = PairTest.deviceTab();
        StartApp.settle();
        return main;
    }

    /** Taps a menu entry of the device page and follows the activity it starts. */
    static Activity open(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        StartApp.settle();
        // The activity is started through the application context, so its intent is taken from the
        // application's shadow.
        Activity a = StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Three settles let work queued during one pass run in the next before the caller looks at
        // the screen.
        for (int i = 0; i < 3; i++) StartApp.settle();
        return a;
    }

    /** Taps the text (or the nearest clickable view holding it) in the window of view. */
    static void clickText(android.view.View view, String text) {
        // find returns null when no TextView in the window has this text, and the loop then throws
        // NullPointerException, failing the test. Otherwise it walks up to the first ancestor with
        // a click listener.
        android.view.View v = find(view.getRootView(), text);
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
    }

    private static android.view.View find(android.view.View v, String text) {
        // contentEquals compares characters, so a styled CharSequence matches plain text with the
        // same characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Depth-first in child order: the first match found wins, even if later views show the
        // same text.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Neither this view nor any view below it shows the text.
        return null;
    }

    static void layout(RecyclerView rv) {
        // 1 << 30 is MeasureSpec.EXACTLY. Without a measure and layout at 1080 by 1800, the
        // RecyclerView has no child views for getChildAt to return.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, 1 << 30), android.view.View.MeasureSpec.makeMeasureSpec(1800, 1 << 30));
        rv.layout(0, 0, 1080, 1800);
    }

    static String screen(Activity a) {
        return StartApp.describe(a);
    }

    @Test
    public void settingsShowTheDeviceAndEachChangeIsKept() throws Exception {
        BikeComputer m5 = m5();
        Activity a = open(pairedM5(m5), R.id.tvMenuOtherSetting);
        // The ftp of 150 from m5 is shown in watts.
        assertTrue(screen(a), screen(a).contains("150W"));
        a.findViewById(R.id.ftp_item).performClick();
        StartApp.settle();
        ((RulerView) StartApp.find(R.id.ruler_view)).setCurrentValue(250);
        StartApp.find(R.id.btn_confirm).performClick();
        StartApp.settle();
        // The change reaches the device's user properties, not only the screen.
        assertEquals(250, m5.m5.user.get("ftp").getAsInt());
        a.findViewById(R.id.auto_shutdown_item).performClick();
        StartApp.settle();
        ((Switch) StartApp.find(R.id.switch_btn)).setChecked(true);
        StartApp.find(R.id.btn_confirm).performClick();
        StartApp.settle();
        // The switch set to true is stored on the device as 1.
        assertEquals(1, m5.m5.user.get("auto_shutdown_flag").getAsInt());
        // Auto start/stop switched on: no speed yet, so nothing can be confirmed.
        a.findViewById(R.id.start_stop_item).performClick();
        StartApp.settle();
        ((Switch) StartApp.find(R.id.switch_btn)).setChecked(true);
        // With auto start/stop on and no speed entered, confirm stays disabled.
        assertFalse(StartApp.find(R.id.btn_confirm).isEnabled());
        ((EditText) StartApp.find(R.id.et_value)).setText("5");
        StartApp.find(R.id.btn_confirm).performClick();
        StartApp.settle();
        // Entering 5 enables confirm, and the device stores 5 as auto_pause_speed.
        assertEquals(5f, m5.m5.user.get("auto_pause_speed").getAsFloat(), 0.01f);
        // Auto-lap every 10 km.
        a.findViewById(R.id.segmentation_circle_item).performClick();
        StartApp.settle();
        ((Switch) StartApp.find(R.id.switch_btn)).setChecked(true);
        StartApp.find(R.id.radio_btn_dst).performClick();
        ((EditText) StartApp.find(R.id.et_value)).setText("10");
        StartApp.find(R.id.btn_confirm).performClick();
        StartApp.settle();
        assertEquals(1, m5.m5.user.get("spild_time_sw_flag").getAsInt());
        // The distance radio with 10 sets both the switch flag and a distance_value of 10.
        assertEquals(10f, m5.m5.user.get("distance_value").getAsFloat(), 0.01f);
        // The settings screen now shows the new ftp of 250.
        assertTrue(screen(a), screen(a).contains("250W"));
    }

    @Test
    public void profileComparedAfterConnectAndSyncedBothWays() throws Exception {
        BikeComputer m5 = m5();
        // Zero ftp and weight, with a different max heart rate and a birth date, give a mismatch
        // with the app profile once connected.
        m5.m5.user.addProperty("ftp", 0);
        m5.m5.user.addProperty("user_weight", 0f);
        m5.m5.user.addProperty("max_heart_rate", 185);
        m5.m5.user.addProperty("user_birth", "1992-3-4");
        pairedM5(m5);
        // The comparison dialog's positive button starts the sync.
        StartApp.find(R.id.tvPositive).performClick();
        StartApp.settle();
        // The device's zero values are replaced by the app's 150 and 60.
        assertEquals(150, m5.m5.user.get("ftp").getAsInt());
        assertEquals(60f, m5.m5.user.get("user_weight").getAsFloat(), 0.01f);
        String user = com.oblebex.rider.server.RiderServer.user("13900002222");
        // The device's own values, mhr 185 and birth 1992-3-4, reach the server's record for
        // 13900002222.
        assertTrue(user, user.contains("\"mhr\":185") && user.contains("1992-3-4"));
    }

    @Test
    public void wifiListConnectDisconnectDelete() throws Exception {
        BikeComputer m5 = m5();
        m5.savedWifi.add("Home");
        // Cafe is a nearby network with signal -45, and Home is already saved. Both must show in
        // the list.
        m5.m5.nearbyWifi.put("Cafe", -45);
        MainActivity main = pairedM5(m5);
        Activity a = open(main, R.id.llWifi);
        assertTrue(screen(a), screen(a).contains("Home") && screen(a).contains("Cafe"));
        // Tapping Cafe asks for a password, and "secret" is entered and confirmed.
        PairTest.clickItem(a.findViewById(R.id.recyclerView), "Cafe");
        StartApp.settle();
        ((EditText) StartApp.find(R.id.etInput)).setText("secret");
        StartApp.find(R.id.tvConfirm).performClick();
        StartApp.settle();
        // The device joins Cafe and adds it to its saved set.
        assertEquals("Cafe", m5.wifi);
        assertTrue(m5.savedWifi.contains("Cafe"));
        // The device page heard the new network: its Wi-Fi row now offers to disconnect.
        main.findViewById(R.id.llWifi).performClick();
        StartApp.settle();
        StartApp.find(R.id.tvDisconnect).performClick();
        StartApp.settle();
        // Disconnecting from the device page's Wi-Fi row leaves wifi empty.
        assertEquals("", m5.wifi);
        a = open(main, R.id.llWifi);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The list gets a layout pass so its rows exist as children.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            StartApp.texts(rv.getChildAt(i), sb);
            // Only the row whose text dump has the line "text: Home" gets its menu tapped.
            if (sb.toString().contains("text: Home\n")) rv.getChildAt(i).findViewById(R.id.ivMenu).performClick();
        }
        StartApp.settle();
        StartApp.find(R.id.tvDelete).performClick();
        StartApp.settle();
        // Deleting Home leaves Cafe as the only saved network.
        assertEquals(Collections.singleton("Cafe"), m5.savedWifi);
    }

    @Test
    public void offlineMapOfThePickedAreaGoesToTheDevice() throws Exception {
        BikeComputer m5 = m5();
        // The device is given a Wi-Fi network before the offline map screen opens.
        m5.wifi = "Home";
        // Far from any place the server knows by name (Urumqi).
        com.amap.api.location.AMapLocationClient.setFixedLocation(43.83, 87.61);
        Activity a = open(pairedM5(m5), R.id.tvMenuOfflineMap);
        // A drag on the map picks the area.
        RouteTabTest.drag(a, 0, 400);
        StartApp.find(R.id.ivConfirm).performClick();
        StartApp.settle();
        // After the first confirm, tvConfirm shows the area's download size.
        String size = ((TextView) StartApp.find(R.id.tvConfirm)).getText().toString();
        StartApp.find(R.id.ivConfirm).performClick();
        StartApp.settle();
        // The second confirm sends the map: the device records a positive map id.
        assertTrue(m5.mapId > 0);
        // The size shown before sending matches the device's mapSize, formatted the same way.
        assertTrue(size, size.contains(com.oblebex.rider.utils.FileUtil.INSTANCE.formatFileSize(m5.mapSize)));
    }

    @Test
    public void deviceCoursesListPreviewDelete() throws Exception {
        BikeComputer m5 = m5();
        // A one-step course of 600 seconds, used for both files.
        String course = "{\"courseItems\":[{\"courseContentType\":1,\"times\":600,\"intervalCount\":0,\"leftIntervalPower\":0,"
                + "\"rightIntervalPower\":0,\"leftTimes\":0,\"rightTimes\":0,\"leftPower\":80,\"rightPower\":80}],"
                + "\"totalTimes\":600,\"totalStep\":1,\"userFTP\":200}";
        Files.write(new File(m5.folder, "Warm up_600.ccjson").toPath(), course.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(m5.folder, "Sprint_900.ccjson").toPath(), course.getBytes(StandardCharsets.UTF_8));
        Activity a = open(pairedM5(m5), R.id.tvMenuTrainCourse);
        // Warm up is listed, and 00:10:00 is the 600 seconds of totalTimes.
        assertTrue(screen(a), screen(a).contains("Warm up") && screen(a).contains("00:10:00"));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        layout(rv);
        // Needs the layout above so row 0 exists. iv_action opens a preview that names the course.
        rv.getChildAt(0).findViewById(R.id.iv_action).performClick();
        StartApp.settle();
        assertTrue(((TextView) StartApp.find(R.id.tv_course_name)).getText().length() > 0);
        StartApp.find(R.id.img_close).performClick();
        rv.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        StartApp.settle();
        StartApp.find(R.id.tvPositive).performClick();
        StartApp.settle();
        // Deleting one row and confirming leaves one of the two .ccjson files.
        assertEquals(1, m5.folder.listFiles((d, n) -> n.endsWith(".ccjson")).length);
        ((androidx.activity.ComponentActivity) a).getOnBackPressedDispatcher().onBackPressed();
        // Back on the course list finishes the activity.
        assertTrue(a.isFinishing());
    }

    /** The M5's outdoor data pages, opened from the device tab's page menu. */
    static Activity outdoorPages(BikeComputer m5) throws Exception {
        // The page menu lists groups, and the ride_outdoor entry starts the pages activity.
        Activity menu = open(pairedM5(m5), R.id.tvMenuPageConfig);
        PairTest.clickItem(menu.findViewById(R.id.recyclerView), menu.getString(R.string.ride_outdoor));
        Activity a = StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        return a;
    }

    @Test
    public void dataPagesAddSwitchChangeDeleteSortReachTheDevice() throws Exception {
        BikeComputer m5 = m5();
        Activity a = outdoorPages(m5);
        // The device's page lists under key 1, read by the assertions below after each step.
        List<List<Integer>> pages = m5.m5.pages.get(1);
        a.findViewById(R.id.tvPageAdd).performClick();
        StartApp.settle();
        // The layout labelled 5A is picked in the add dialog that btnConfirm belongs to, before
        // confirming.
        clickText(StartApp.find(R.id.btnConfirm), "5A");
        StartApp.find(R.id.btnConfirm).performClick();
        StartApp.settle();
        // The added page is expected at index 1 with these six field codes.
        assertEquals(Arrays.asList(0, 4, 7, 10, 1, 5), pages.get(1));
        ((ViewPager2) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        StartApp.settle();
        // Swiping the pager to item 2 also sets the device's current page to 2.
        assertEquals(2, m5.m5.page);
        a.findViewById(R.id.tvPageChange).performClick();
        StartApp.settle();
        clickText(StartApp.find(R.id.btnConfirm), "6A");
        StartApp.find(R.id.btnConfirm).performClick();
        StartApp.settle();
        // After changing to layout 6A, index 6 of page 2 holds 6, so that page has at least seven
        // fields.
        assertEquals(6, (int) pages.get(2).get(6));
        a.findViewById(R.id.tvPageDelete).performClick();
        StartApp.settle();
        StartApp.find(R.id.tvPositive).performClick();
        StartApp.settle();
        // Confirming the delete leaves three pages, and the page now at index 2 has 13 at index 3.
        assertEquals(3, pages.size());
        assertEquals(13, (int) pages.get(2).get(3));
        // Sort: the second and third pages dragged past each other.
        List<Integer> third = pages.get(2);
        a.findViewById(R.id.tvPageSort).performClick();
        StartApp.settle();
        // The sort list gets an exact 1080 by 1800 layout so view holders exist for positions 1
        // and 2.
        RecyclerView sort = StartApp.find(R.id.recyclerView);
        sort.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        sort.layout(0, 0, 1080, 1800);
        // The dialog's mDragCallback field is read by reflection, and onMove is called on it
        // directly in place of a touch drag.
        java.lang.reflect.Field drag = org.robolectric.shadows.ShadowDialog.getLatestDialog().getClass().getDeclaredField("mDragCallback");
        drag.setAccessible(true);
        ((androidx.recyclerview.widget.ItemTouchHelper.Callback) drag.get(org.robolectric.shadows.ShadowDialog.getLatestDialog()))
                .onMove(sort, sort.findViewHolderForAdapterPosition(1), sort.findViewHolderForAdapterPosition(2));
        StartApp.find(R.id.btnConfirm).performClick();
        StartApp.settle();
        // After confirming, the page that was third sits at index 1.
        assertEquals(third, pages.get(1));
    }

    @Test
    public void unusedStagePageGivesTheStageScreenNoPage() throws Exception {
        BikeComputer m5 = m5();
        // Key 8 is given an empty page list before pairing, and the stage entry is then opened.
        m5.m5.pages.put(8, new java.util.ArrayList<>());
        Activity menu = open(pairedM5(m5), R.id.tvMenuPageConfig);
        PairTest.clickItem(menu.findViewById(R.id.recyclerView), menu.getString(R.string.stage));
        StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The device refuses to show a group with no page, so the screen then closes.
        assertEquals(0, (int) ((com.oblebex.rider.ui.activity.M5PageConfigActivity) StartApp.open.get(0)).getCurrentPagePair().getFirst());
    }

    @Test
    public void dataFieldPickedForACellReachesTheDevice() throws Exception {
        BikeComputer m5 = m5();
        Activity a = outdoorPages(m5);
        // Tapping the SPD km/h cell opens a two-level field menu: Cadence first, then Avg cadence.
        PairTest.clickItem(a.findViewById(R.id.recyclerView), "SPD km/h");
        PairTest.clickItem(StartApp.find(R.id.menu1RecyclerView), "Cadence");
        PairTest.clickItem(StartApp.find(R.id.menu2RecyclerView), "Avg cadence");
        StartApp.find(R.id.btnConfirm).performClick();
        StartApp.settle();
        // The cell's new code, 15, is now the first field of the first page under key 1.
        assertEquals(15, (int) m5.m5.pages.get(1).get(0).get(0));
        // The cell label now reads AVG CAD rpm.
        assertTrue(screen(a), screen(a).contains("AVG CAD rpm"));
    }
}
