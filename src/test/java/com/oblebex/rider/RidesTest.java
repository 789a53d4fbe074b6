/*
 * End-to-end UI tests under Robolectric for the ride screens. Each test seeds a user and RideFit
 * rides on RiderServer through StartApp and Rides, then launches the app with main(). From there
 * next() follows started intents to the detail, week, analysis, chart and share screens.
 * Assertions read view text, visibility and widget fields after StartApp.settle lets posted work
 * finish. tearDown clears both the app and the server, so every test starts with no user and no
 * rides.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.entity.RecordDayInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.oblebex.rider.model.devices.UserDataViewModel;
import com.oblebex.rider.repo.local.db.ObleBexDatabase;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.server.Rides;
import com.oblebex.rider.ui.activity.MainActivity;
import com.oblebex.rider.entity.SuperPower;
import com.oblebex.rider.ui.activity.RecordAnalysisActivity;
import com.oblebex.rider.ui.activity.RecordDetailActivity;
import com.oblebex.rider.ui.activity.RecordDetailShareActivity;
import com.oblebex.rider.ui.activity.RecordShareActivity;
import com.oblebex.rider.ui.activity.TrackLineChartActivity;
import com.oblebex.rider.widget.PowerStatisticView;
import com.oblebex.rider.widget.RecordSummaryView;
import com.oblebex.rider.ui.activity.RecordWeekActivity;
import com.oblebex.rider.widget.CustomCalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** Rides on the Home and Record tabs, the ride detail, analysis and share cards, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RidesTest {
    /**
     * The one account every test here signs in with; rides and tokens are filed under it.
     */
    static final String MOBILE = "13900002222";

    @After
    public void tearDown() {
        // Both resets are needed, because app state and server data would otherwise outlive a
        // test.
        StartApp.reset();
        RiderServer.reset();
    }

    /** A returning user with rides 5 km / 10 min each, the newest first, all within the last hour. */
    static void rides(int n) {
        StartApp.returningUser(MOBILE);
        Instant now = Instant.now();
        // Counting down adds the oldest ride first. Ride i starts i × 700 s ago and lasts 600 s,
        // so rides end 100 s apart without overlapping, and ride1 is the newest. Each covers 600 ×
        // 8.333 ≈ 4999.8 m.
        for (int i = n; i >= 1; i--) Rides.addFit(MOBILE, "ride" + i + ".fit", RideFit.ride(now.minusSeconds(i * 700L), 600, 150, 250));
    }

    /** Launches the app; the router may start the main screen after its interceptors answer on another thread. */
    static MainActivity main() throws Exception {
        StartApp.launch();
        // A copy of the screens open so far; each round adds the newly open ones, so a main screen
        // opened in any round is found.
        List<Activity> seen = new ArrayList<>(StartApp.open);
        // Three rounds of settling and following the next started intent cover a router that
        // starts screens in a chain; if none is MainActivity the test fails.
        for (int i = 0; i < 3; i++) {
            StartApp.settle();
            for (Activity a : seen) if (a instanceof MainActivity) return (MainActivity) a;
            // Intents come from the application's queue, and StartApp.follow builds the screen
            // each one names.
            Intent n = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (n != null) StartApp.follow(n);
            seen.addAll(StartApp.open);
        }
        throw new AssertionError("no main screen");
    }

    static Activity next() {
        // Takes the next queued intent and fails at once if the last click started nothing.
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        return StartApp.follow(i);
    }

    @Test
    public void homeShowsTheWeekAndTheLastThreeRidesAndARideOpensItsDetail() throws Exception {
        rides(4);
        MainActivity main = main();
        // Four rides of about 5 km: the count reads 4, and 4 × 4999.8 m is shown as a text
        // starting with 20.
        assertEquals("4", ((TextView) main.findViewById(R.id.tvCount)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tvWeekMileage)).getText().toString().startsWith("20"));
        RecyclerView list = main.findViewById(R.id.rvRecords);
        // Only three of the four rides are listed; child 0 is ride1, the newest.
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Activity detail = next();
        assertTrue(detail instanceof RecordDetailActivity);
        assertEquals("ride1", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void recordTabShowsTheMonthEditsItsTargetOpensADayAndReadsTheMonthBackFromRoom() throws Exception {
        rides(2);
        MainActivity main = main();
        main.findViewById(R.id.action_record).performClick();
        StartApp.settle();
        // Two rides of about 5 km give a month mileage of 10.0.
        assertEquals("10.0", ((TextView) main.findViewById(R.id.tv_my_mileage)).getText().toString());
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM"));
        // The DAO is called on another thread and the future awaited, keeping the query off the
        // test's main thread; the month key has the yyyy/MM form built above.
        assertEquals(2, (int) Executors.newSingleThreadExecutor().submit(
                () -> ObleBexDatabase.Companion.getInstance().recordInfoDao().getRecordListWithMonth(month).size()).get());

        // In the mileage target dialog, 300 entered and confirmed becomes the target shown as
        // 300km.
        main.findViewById(R.id.ll_mileage).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_value)).setText("300");
        input.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle();
        assertEquals("300km", ((TextView) main.findViewById(R.id.tvMileage)).getText().toString());

        // A new ride on the server: the month comes from Room at once, then the server's is posted.
        Rides.addFit(MOBILE, "ride3.fit", RideFit.ride(Instant.now().minusSeconds(60), 600, 200));
        // A separate ViewModel under its own key, so the screen's instance is left alone; its
        // month value is read after settling.
        UserDataViewModel vm = new ViewModelProvider(main, new ViewModelProvider.NewInstanceFactory()).get("probe", UserDataViewModel.class);
        LocalDate today = LocalDate.now();
        vm.getMonthInfo(main, today.getYear(), today.getMonthValue(), false, true);
        StartApp.settle();
        int n = 0;
        // Rides are counted across every day of the month: the two stored ones plus the new server
        // ride make 3.
        for (RecordDayInfo d : vm.getMonthInfo().getValue().getCurrentMonthInfo().getDataList()) n += d.getRecordList().size();
        assertEquals(3, n);

        tapToday(main.findViewById(R.id.vp_month));
        Activity week = next();
        assertTrue(week instanceof RecordWeekActivity);
        // Back one week (the day pager goes to its first day), then to that week's last day: still that week.
        ViewPager2 weeks = week.findViewById(R.id.vp_week), days = week.findViewById(R.id.vp_day);
        // The week pager's current item is this week and one back is w; that week's days are
        // indexes 7w to 7w + 6 of the day pager.
        int w = weeks.getCurrentItem() - 1;
        weeks.setCurrentItem(w, false);
        StartApp.settle();
        assertEquals(7 * w, days.getCurrentItem());
        days.setCurrentItem(7 * w + 6, false);
        StartApp.settle();
        assertEquals(w, weeks.getCurrentItem());
    }

    @Test
    public void rideDetailDrawsItsFitFileAndIsRenamedAndDeleted() throws Exception {
        rides(2);
        MainActivity main = main();
        ((RecyclerView) main.findViewById(R.id.rvRecords)).getChildAt(0).performClick();
        Activity detail = next();
        StartApp.settle();
        // One chart item per record: the 600 s ride gives 600.
        assertEquals(600, ((RecordSummaryView) detail.findViewById(R.id.power_chart)).items.size());
        // The user has set an FTP: the chart offers no default one.
        assertFalse(detail.findViewById(R.id.tv_default_ftp).isShown());
        detail.findViewById(R.id.power_chart).performClick();
        Activity chart = next();
        assertTrue(chart instanceof TrackLineChartActivity);
        // The chart screen stays open once started.
        assertTrue(!chart.isFinishing());

        detail.findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEditName).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_value)).setText("Hill ride");
        input.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle();
        assertEquals("Hill ride", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        RecyclerView list = main.findViewById(R.id.rvRecords);
        // The rename reaches the home list too, so its first row shows the new name.
        assertEquals("Hill ride", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.img_more).performClick();
        // Only the positive button of the following confirmation deletes. Afterwards the detail
        // finishes and the home count drops from 2 to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_record).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertTrue(detail.isFinishing());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void rideWithoutPowerShowsItsOtherSensorsInTheSummaryAndTheInfo() throws Exception {
        StartApp.returningUser(MOBILE);
        // A single power value of 0, so every record holds 0 W. The detail then hides both power
        // panels but keeps heart rate and speed.
        Rides.addFit(MOBILE, "ride1.fit", RideFit.ride(Instant.now().minusSeconds(700), 600, 0));
        ((RecyclerView) main().findViewById(R.id.rvRecords)).getChildAt(0).performClick();
        Activity detail = next();
        StartApp.settle();
        assertEquals(View.GONE, detail.findViewById(R.id.flPower).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.flHeartRate).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_power_detail).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_speed_detail).getVisibility());
    }

    @Test
    public void rideDetailShowsItsFourBestPowersNewWhereTheyBeatTheEarlierRides() throws Exception {
        StartApp.returningUser(MOBILE);
        Instant now = Instant.now();
        double[] from = {39.9, 116.3};
        // 20 min each, synced one after the other: 150/400 W in turn (5 s 300 W, 1 to 20 min 275 W), then 290 W held.
        Rides.addFit(MOBILE, "ride1.fit", RideFit.ride(from, now.minusSeconds(3000), 1200, 150, 400));
        Rides.addFit(MOBILE, "ride2.fit", RideFit.ride(from, now.minusSeconds(1500), 1200, 290));
        MainActivity main = main();
        int[] news = {R.id.iv_new1, R.id.iv_new2, R.id.iv_new3, R.id.iv_new4};
        // ride1 is the first ride, so all four of its bests are new. ride2's 290 W beats 275 W
        // over the three longer windows but not 300 W over 5 s, so its first flag stays off.
        String[] expected = {"1111", "0111"};
        // The list is newest first, so index 1 - i opens ride1 on the first pass and ride2 on the
        // second.
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) main.findViewById(R.id.rvRecords)).getChildAt(1 - i).performClick();
            Activity detail = next();
            StartApp.settle();
            assertTrue(detail.findViewById(R.id.four_power_view).isShown());
            assertEquals("20min", ((TextView) detail.findViewById(R.id.tv_inter4)).getText().toString());
            StringBuilder shown = new StringBuilder();
            for (int id : news) shown.append(detail.findViewById(id).isShown() ? '1' : '0');
            assertEquals(expected[i], shown.toString());
        }
    }

    @Test
    public void analysisShowsTheYearPowerCurveAndNewRecords() throws Exception {
        rides(2);
        // The user has not set an FTP (as the app's user/modify leaves it).
        StartApp.prepareHost();
        java.net.HttpURLConnection modify = (java.net.HttpURLConnection) new java.net.URL("http://localhost:18080/cdzn-app/v1/app/cycle/user/modify").openConnection();
        modify.setRequestMethod("POST");
        modify.setDoOutput(true);
        modify.setRequestProperty("Authorization", RiderServer.issueToken(MOBILE));
        modify.setRequestProperty("Content-Type", "application/json");
        modify.getOutputStream().write("{\"isFtp\":false}".getBytes());
        assertEquals(200, modify.getResponseCode());
        main().findViewById(R.id.weekSummary).performClick();
        Activity analysis = next();
        assertTrue(analysis instanceof RecordAnalysisActivity);
        StartApp.settle();
        // The analysis counts the two rides.
        assertEquals("2", ((TextView) analysis.findViewById(R.id.tv_count)).getText().toString());
        // 5 s, 1 min and 5 min records (rides of 10 min); the curve's 1 s best is the 250 W peak.
        assertEquals(3, ((ViewGroup) analysis.findViewById(R.id.new_record_container)).getChildCount());
        SuperPower first = (SuperPower) ((PowerStatisticView) analysis.findViewById(R.id.power_graph)).primaryPowers.get(0);
        assertEquals(1, first.getWindowSize());
        assertEquals(250f, first.getPower(), 0f);
        // No FTP set by the user: the defaults are shown; W/kg draws by the profile's weight.
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.default_value_container).getVisibility());
        // The ratio toggle turns absolutePower off; the W/kg values are drawn against a weight of
        // 60.
        analysis.findViewById(R.id.tv_ratio).performClick();
        StartApp.settle();
        assertFalse(((PowerStatisticView) analysis.findViewById(R.id.power_graph)).absolutePower);
        assertEquals(60f, com.oblebex.rider.model.GlobalValue.INSTANCE.getUserWeight(), 0f);
    }

    @Test
    public void homeRefreshesOnPullAndShowsTheOfflineBanner() throws Exception {
        rides(1);
        MainActivity main = main();
        // A ride added after launch only appears once the pull-to-refresh reloads from the server,
        // raising the count to 2.
        Rides.addFit(MOBILE, "ride2.fit", RideFit.ride(Instant.now().minusSeconds(60), 600, 150, 250));
        ((RefreshLayout) main.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        StartApp.settle();
        assertEquals("2", ((TextView) main.findViewById(R.id.tvCount)).getText().toString());
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Every registered network callback hears that the active network is lost, as when the
        // connection drops; the banner then shows.
        for (ConnectivityManager.NetworkCallback cb : Shadows.shadowOf(cm).getNetworkCallbacks()) cb.onLost(cm.getActiveNetwork());
        StartApp.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void shareCardsShowTheWeekAndTheMonthAndAreSavedToTheAlbum() throws Exception {
        rides(2);
        MainActivity main = main();
        main.findViewById(R.id.action_record).performClick();
        StartApp.settle();
        main.findViewById(R.id.img_share).performClick();
        Activity share = next();
        assertTrue(share instanceof RecordShareActivity);
        StartApp.settle();
        assertEquals("2", ((TextView) share.findViewById(R.id.tv_times)).getText().toString());
        // Two 5 km rides give 2 times and 10 km on the week card.
        assertEquals("10", ((RecordShareActivity) share).mBinding.tvMileage.getText().toString());
        share.findViewById(R.id.tv_download).performClick();
        StartApp.settle();
        // Images pile up in the album: one after the week card and two after the month card.
        assertEquals(1, StartApp.albumImages(share).size());
        share.findViewById(R.id.tv_month).performClick();
        StartApp.settle();
        // The month tab shows the same two rides.
        assertEquals("2", ((TextView) share.findViewById(R.id.tv_times_month)).getText().toString());
        share.findViewById(R.id.tv_download).performClick();
        StartApp.settle();
        assertEquals(2, StartApp.albumImages(share).size());
    }

    @Test
    public void rideShareImageIsSavedToTheAlbumAndShared() throws Exception {
        rides(1);
        MainActivity main = main();
        ((RecyclerView) main.findViewById(R.id.rvRecords)).getChildAt(0).performClick();
        Activity detail = next();
        StartApp.settle();
        detail.findViewById(R.id.img_share).performClick();
        Activity share = next();
        assertTrue(share instanceof RecordDetailShareActivity);
        StartApp.settle();
        share.findViewById(R.id.tvDownload).performClick();
        StartApp.settle();
        // Saving the ride image puts one picture in the album.
        assertEquals(1, StartApp.albumImages(share).size());
        share.findViewById(R.id.tvWeChat).performClick();
        StartApp.settle();
        // With no app installed to share to, the button ends in the not-installed toast.
        assertEquals(share.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
    }

    /** Taps today's cell in the month calendar that shows it. */
    static void tapToday(View v) {
        // Depth-first walk: every CustomCalendarView under v that lists today gets the tap.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tapToday(((ViewGroup) v).getChildAt(i));
        if (!(v instanceof CustomCalendarView)) return;
        CustomCalendarView c = (CustomCalendarView) v;
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        for (int i = 0; i < c.dayList.size(); i++) {
            if (!c.dayList.get(i).getDayString().equals(today)) continue;
            // Cells form a 7-column grid, so index 10 sits in column 3, row 1, and is tapped at
            // (3.5 w, 1.5 h) less the scroll.
            float w = CustomCalendarView.getDayWidth(c), h = CustomCalendarView.getRowHeight(c);
            float x = w * (i % 7 + 0.5f), y = h * (i / 7 + 0.5f) - c.getScrollY();
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart make a tap.
            c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            c.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
