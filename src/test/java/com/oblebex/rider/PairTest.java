/*
 * Robolectric tests of pairing devices from the Device tab of the main screen, using devices made
 * by StandInDevices and the connection state that BleManager reports. deviceTab sets up a
 * returning user's main screen with no device, and pairedDeviceTab sets one up with a bike
 * computer saved from an earlier pairing. clickItem taps a list row by its text. The tests drive
 * the add dialog or DeviceConnectDialog and settle through StartApp after each tap. They then
 * check the connection, the saved device preference and the detail fragment.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.oblebex.rider.R;
import com.oblebex.rider.device.BikeComputer;
import com.oblebex.rider.device.StandInDevices;
import com.oblebex.rider.entity.Device;
import com.oblebex.rider.entity.DeviceTypeInfo;
import com.oblebex.rider.model.DeviceType;
import com.oblebex.rider.ui.activity.MainActivity;
import com.oblebex.rider.ui.fragment.DeviceDetailFragment;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;

import com.oblebex.rider.device.HeartRateStrap;
import com.oblebex.rider.device.Trainer;
import com.oblebex.rider.ui.dialog.DeviceConnectDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Scan and pair from the Device tab against the stand-in bike computer; reconnect on the next start. */
@RunWith(RobolectricTestRunner.class)
public class PairTest {

    /**
     * Gives each test a new directory, which the rule deletes afterwards; each bike computer takes
     * its own.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears the helper's static state after each test so that activities opened here do not
        // carry into the next one.
        StartApp.reset();
    }

    /** Main screen of a returning user on the Device tab. */
    static MainActivity deviceTab() throws Exception {
        StartApp.returningUser("13900002222");
        // Reuses RidesTest.main for the main screen, then switches tabs through the bottom
        // navigation; settling lets the Device tab's fragment finish its setup.
        MainActivity main = RidesTest.main();
        main.getNavigationView().setSelectedItemId(R.id.action_device);
        StartApp.settle();
        return main;
    }

    /** Taps the list item that shows this text. */
    static void clickItem(RecyclerView rv, String text) {
        // Rows exist as children only after layout, so the list is first measured and laid out at
        // a fixed 1080x1800; without this getChildCount can be 0 and no item is found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            StringBuilder sb = new StringBuilder();
            StartApp.texts(c, sb);
            // Matching the whole "text: ..." line, newline included, keeps a longer label from
            // matching; for example "text: M1\n" does not match a row showing M1_1A2B.
            if (!sb.toString().contains("text: " + text + "\n")) continue;
            // A row that has its own click listener is clicked directly. Otherwise the tap goes
            // through the RecyclerView, so listeners attached to the list itself get it.
            if (c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
            // The tap is sent as a down/up pair at the row's centre; a row at top 0 with width
            // 1080 and height 120 is tapped at (540, 60).
            float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        // When no row matches, the error lists every text in the list to show what was there.
        StringBuilder all = new StringBuilder();
        StartApp.texts(rv, all);
        throw new AssertionError("no item " + text + " in\n" + all);
    }

    /** A returning user whose bike computer was paired before: the Device tab of the next start. */
    static MainActivity pairedDeviceTab(BikeComputer d) throws Exception {
        // The type info describes M1 devices: the type M1, the label M1 and a name pattern of M1_
        // followed by four characters, which M1_1A2B fits.
        return M5DeviceTest.paired(d, new DeviceTypeInfo(DeviceType.M1, 1411, "M1", "^(M1_.{4})", null));
    }

    @Test
    public void savedDeviceReconnectsOnStart() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        MainActivity main = pairedDeviceTab(m1);
        // On start the saved pairing is restored: BleManager reports the bike computer's MAC as
        // connected, and the Device tab shows the detail fragment.
        assertTrue(BleManager.getInstance().isConnected(m1.getMac()));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeviceDetailFragment));
    }

    @Test
    public void addButtonListsPicksConnectsSavesAndReconnects() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        MainActivity main = deviceTab();
        main.findViewById(R.id.tv_add).performClick();
        StartApp.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The add dialog lists device types first; choosing M1 fills rv_devices with the devices
        // found, by name.
        clickItem(d.findViewById(R.id.rv_device_type), "M1");
        StartApp.settle();
        clickItem(d.findViewById(R.id.rv_devices), "M1_1A2B");
        StartApp.settle();
        assertTrue(BleManager.getInstance().isConnected(m1.getMac()));
        // The connected device is saved in preferences as a string that contains its MAC.
        assertTrue(((String) SharedPrefUtils.getSharedData(main, Constant.INSTANCE.getCONNECTED_DEVICE(), "")).contains(m1.getMac()));
        assertTrue(StartApp.describe(main), main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeviceDetailFragment));
    }

    @Test
    public void trainerAndHeartRateStrapPairFromTheSameDialog() throws Exception {
        Trainer trainer = StandInDevices.trainer();
        HeartRateStrap strap = StandInDevices.heartRateStrap();
        MainActivity main = deviceTab();
        List<Device> picked = new ArrayList<>();
        // Opens the connect dialog directly, with 1 here and 2 below as the third argument. The
        // trainer is picked from the first dialog and the strap from the second, and each chosen
        // Device is passed to picked.
        DeviceConnectDialog.Companion.show(main, -1, 1, null, picked::add);
        StartApp.settle();
        // The list is looked up through StartApp.find, because the dialog object itself is not
        // kept.
        clickItem(StartApp.find(R.id.rv_devices), trainer.getName());
        StartApp.settle();
        DeviceConnectDialog.Companion.show(main, -1, 2, null, picked::add);
        StartApp.settle();
        clickItem(StartApp.find(R.id.rv_devices), strap.getName());
        StartApp.settle();
        assertTrue(BleManager.getInstance().isConnected(trainer.getMac()));
        assertTrue(BleManager.getInstance().isConnected(strap.getMac()));
        // The callback order follows the order of the picks: trainer first, then strap.
        assertEquals(Arrays.asList(trainer.getMac(), strap.getMac()), picked.stream().map(Device::getDeviceAddress).collect(Collectors.toList()));
    }
}
