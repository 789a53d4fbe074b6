/*
 * Robolectric tests of the device detail page in MainActivity. Each test builds a BikeComputer
 * with StandInDevices in its own temporary folder and pairs it through PairTest or M5DeviceTest.
 * It then drives the page with StartApp.find, performClick and StartApp.settle. Results are
 * checked in three places: the views, the files in the device's folder, and SharedPreferences or
 * BleManager. tearDown calls StartApp.reset after every test.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.oblebex.rider.entity.DeviceTypeInfo;
import com.oblebex.rider.model.DeviceType;
import com.oblebex.rider.utils.DateUtil;
import com.oblebex.rider.utils.FileUtil;
import com.oblebex.rider.device.BikeComputer;
import com.oblebex.rider.device.StandInDevices;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.MainActivity;
import com.oblebex.rider.ui.fragment.DevicesFragment;
import com.oblebex.rider.utils.Constant;
import com.oblebex.rider.utils.SharedPrefUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/** The device detail page shows what the stand-in bike computer reports; rename, disconnect and delete it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailTest {

    /**
     * Each test gets a fresh directory to back the device's folder, so files written by one test,
     * such as log.txt or pairing.xml, never show up in another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        StartApp.reset();
    }

    /**
     * img_add opens the page's menu, and item is one entry of it. The settle after each click lets
     * the menu or dialog that the click opens appear before the next find looks for it.
     */
    static void menu(int item) throws Exception {
        StartApp.find(R.id.img_add).performClick();
        StartApp.settle();
        StartApp.find(item).performClick();
        StartApp.settle();
    }

    /** The Device tab with this device saved as the connected one, of this type (code and name pattern as the scan has them). */
    static MainActivity paired(BikeComputer d, DeviceType type, int code, String pattern) throws Exception {
        // The enum's name serves as the display name, and the last DeviceTypeInfo argument stays
        // null.
        return M5DeviceTest.paired(d, new DeviceTypeInfo(type, code, type.name(), pattern, null));
    }

    @Test
    public void p6ShowsItsClockAndFreeStorage() throws Exception {
        BikeComputer p6 = StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX P6 1", "C0:FF:EE:00:6A:2B");
        // A zero-filled log.txt of 0x100000 bytes takes up device storage. The free figure
        // asserted below, 0x300000, is 0x400000 less these 0x100000 bytes.
        Files.write(new File(p6.folder, "log.txt").toPath(), new byte[0x100000]);
        MainActivity main = paired(p6, DeviceType.P6, 701, "^(OBLEBEX P6 \\d+|P6_DFU \\d+\\.\\d+\\.\\d+)");
        // A positive clock rules out an unset time, so the text check that follows can't pass on
        // zero.
        assertTrue(p6.clock > 0);
        // The device clock is multiplied by 1000 before formatting, and the expected text is built
        // from that value exactly as the page should show it.
        assertEquals(DateUtil.INSTANCE.getSupport12HourFormat(p6.clock * 1000), ((TextView) main.findViewById(R.id.tvTime)).getText().toString());
        String storage = ((TextView) main.findViewById(R.id.tvStorage)).getText().toString();
        // endsWith allows any label before the sizes. The whole text is the failure message, so a
        // mismatch shows what the page drew.
        assertTrue(storage, storage.endsWith(FileUtil.INSTANCE.formatFileSize(0x300000L) + " / " + FileUtil.INSTANCE.formatFileSize(0x400000L)));
        // The clock is drawn inside the page, not below it.
        View time = main.findViewById(R.id.tvTime);
        int[] at = new int[2];
        time.getLocationInWindow(at);
        // at[1] is the view's y in the window. The test needs y above 0 and y plus height no more
        // than the pager's height: a y of 300 and a height of 40 need a pager at least 340 tall.
        assertTrue(at[1] + " " + time.getHeight(), at[1] > 0 && at[1] + time.getHeight() <= main.findViewById(R.id.vp_fragment).getHeight());
    }

    @Test
    public void detailReadsTheDeviceThenRenameDisconnectDelete() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        // Battery and software are set before pairing so the page reads these values when it loads
        // the device.
        m1.battery = 64;
        m1.software = "1.2.3";
        MainActivity main = PairTest.pairedDeviceTab(m1);
        // Prints the screen dump to standard output. No assertion uses it.
        System.out.println(StartApp.describe(main));
        assertTrue(((TextView) main.findViewById(R.id.tvFirmwareVersion)).getText().toString().contains("1.2.3"));

        menu(R.id.tv_edit_name);
        ((EditText) StartApp.find(R.id.edt_value)).setText("My bike");
        StartApp.find(R.id.tv_confirm).performClick();
        StartApp.settle();
        assertEquals("My bike", ((TextView) main.findViewById(R.id.tv_device_name)).getText().toString());
        // The saved connected-device entry must hold the new name too, so the rename outlasts the
        // screen.
        String key = Constant.INSTANCE.getCONNECTED_DEVICE();
        assertTrue(((String) SharedPrefUtils.getSharedData(main, key, "")).contains("My bike"));

        // Disconnect asks for confirmation, and tvPositive accepts it.
        menu(R.id.tv_disconnect);
        StartApp.find(R.id.tvPositive).performClick();
        StartApp.settle();
        // After confirming, BleManager reports no connection for the device's MAC.
        assertFalse(BleManager.getInstance().isConnected(m1.getMac()));

        menu(R.id.tv_delete);
        StartApp.find(R.id.tvPositive).performClick();
        StartApp.settle();
        // Deleting clears the saved entry, so the lookup falls back to the "" default.
        assertEquals("", SharedPrefUtils.getSharedData(main, key, ""));
        // With no saved device, the tab shows DevicesFragment.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DevicesFragment));
    }

    @Test
    public void newerFirmwareOnTheServerIsOffered() throws Exception {
        // The server holds an M1 build 1.1.0 before pairing, so the version check made on this
        // page finds it.
        RiderServer.putFirmware("M1", "1.1.0", new byte[]{1, 2, 3});
        try {
            MainActivity main = PairTest.pairedDeviceTab(StandInDevices.bikeComputer(tmp.newFolder()));
            // The offer dialog's title names the offered version.
            assertTrue(((TextView) StartApp.find(R.id.tvTitle)).getText().toString().contains("1.1.0"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.new_version_notice).getVisibility());
        } finally {
            // Runs in finally so later tests see no firmware on offer even when an assertion
            // fails.
            RiderServer.putFirmware("M1", null, null);
        }
    }

    @Test
    public void antSensorsListFromPairingConnectAndDisconnect() throws Exception {
        BikeComputer m3 = StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M3 1A2B3", "C0:FF:EE:00:3A:2C");
        File pairing = new File(m3.folder, "pairing.xml");
        // Three sensors, HRM 0 and PWR 2 CONNECTED and HRM 1 INIT. HRM 0 and HRM 1 share
        // deviceType 120, which is what the replacement rule below acts on.
        Files.write(pairing.toPath(), ("<config><item><name>HRM 0</name><deviceType>120</deviceType><signal>-65</signal><state>CONNECTED</state></item>"
                + "<item><name>HRM 1</name><deviceType>120</deviceType><signal>-60</signal><state>INIT</state></item>"
                + "<item><name>PWR 2</name><deviceType>11</deviceType><signal>-70</signal><state>CONNECTED</state></item></config>").getBytes());
        MainActivity main = M5DeviceTest.paired(m3, new DeviceTypeInfo(DeviceType.M3, 12000, "M3", "^(OBLEBEX M3 .{5})", null));
        main.findViewById(R.id.ll_ant_device_bind).performClick();
        // The bind row starts an activity through the application. getNextStartedActivity returns
        // its intent, and follow brings that activity up.
        Activity a = StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // settle runs three times so work queued during one pass gets its turn before the lists
        // are searched.
        for (int i = 0; i < 3; i++) StartApp.settle();
        // HRM 1 is INIT, so it is looked for in the unbound list. Tapping it binds it.
        PairTest.clickItem(a.findViewById(R.id.rv_unbound_device), "HRM 1");
        StartApp.settle();
        assertTrue(new String(Files.readAllBytes(pairing.toPath())).contains("<name>HRM 1</name><deviceType>120</deviceType><signal>-60</signal><state>CONNECTED</state>"));
        // Binding HRM 1 unbinds the heart-rate sensor bound before it, as the screen shows.
        assertTrue(new String(Files.readAllBytes(pairing.toPath())).contains("<name>HRM 0</name><deviceType>120</deviceType><signal>-65</signal><state>INIT</state>"));
        // PWR 2 is CONNECTED and sits in the bound list. Tapping it there unbinds it.
        PairTest.clickItem(a.findViewById(R.id.rv_bounded_device), "PWR 2");
        StartApp.settle();
        // tv_complete finishes the binding screen, and pairing.xml is read again only after it.
        StartApp.find(R.id.tv_complete).performClick();
        StartApp.settle();
        String xml = new String(Files.readAllBytes(pairing.toPath()));
        // PWR 2 must now be INIT while some sensor stays CONNECTED (HRM 1 from the step above).
        // Unbinding one sensor leaves the others bound.
        assertTrue(xml, xml.contains("<name>PWR 2</name><deviceType>11</deviceType><signal>-70</signal><state>INIT</state>")
                && xml.contains("<state>CONNECTED</state>"));
    }
}
