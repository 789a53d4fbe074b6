package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.oblebex.rider.entity.ConnectState;
import com.oblebex.rider.entity.Device;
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

/** The device detail page shows what the stand-in bike computer reports; rename, disconnect and delete it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        StartApp.reset();
    }

    static void menu(int item) throws Exception {
        StartApp.find(R.id.img_add).performClick();
        StartApp.settle();
        StartApp.find(item).performClick();
        StartApp.settle();
    }

    /** The Device tab with this device saved as the connected one, of this type (code and name pattern as the scan has them). */
    static MainActivity paired(BikeComputer d, DeviceType type, int code, String pattern) throws Exception {
        Device saved = new Device(-55, d.getName(), d.getMac(), new DeviceTypeInfo(type, code, type.name(), pattern, null),
                ConnectState.DISCONNECTED, null, null, null);
        SharedPrefUtils.putSharedData(RuntimeEnvironment.getApplication(), Constant.INSTANCE.getCONNECTED_DEVICE(), new Gson().toJson(saved));
        return PairTest.deviceTab();
    }

    @Test
    public void p6ShowsItsClockAndFreeStorage() throws Exception {
        BikeComputer p6 = StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX P6 1", "C0:FF:EE:00:6A:2B");
        Files.write(new File(p6.folder, "log.txt").toPath(), new byte[0x100000]);
        MainActivity main = paired(p6, DeviceType.P6, 701, "^(OBLEBEX P6 \\d+|P6_DFU \\d+\\.\\d+\\.\\d+)");
        assertTrue(p6.clock > 0);
        assertEquals(DateUtil.INSTANCE.getSupport12HourFormat(p6.clock * 1000), ((TextView) main.findViewById(R.id.tvTime)).getText().toString());
        String storage = ((TextView) main.findViewById(R.id.tvStorage)).getText().toString();
        assertTrue(storage, storage.endsWith(FileUtil.INSTANCE.formatFileSize(0x300000L) + " / " + FileUtil.INSTANCE.formatFileSize(0x400000L)));
    }

    @Test
    public void detailReadsTheDeviceThenRenameDisconnectDelete() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        m1.battery = 64;
        m1.software = "1.2.3";
        MainActivity main = PairTest.pairedDeviceTab(m1);
        System.out.println(StartApp.describe(main));
        assertTrue(((TextView) main.findViewById(R.id.tvFirmwareVersion)).getText().toString().contains("1.2.3"));

        menu(R.id.tv_edit_name);
        ((EditText) StartApp.find(R.id.edt_value)).setText("My bike");
        StartApp.find(R.id.tv_confirm).performClick();
        StartApp.settle();
        assertEquals("My bike", ((TextView) main.findViewById(R.id.tv_device_name)).getText().toString());
        String key = Constant.INSTANCE.getCONNECTED_DEVICE();
        assertTrue(((String) SharedPrefUtils.getSharedData(main, key, "")).contains("My bike"));

        menu(R.id.tv_disconnect);
        StartApp.find(R.id.tvPositive).performClick();
        StartApp.settle();
        assertFalse(BleManager.getInstance().isConnected(m1.getMac()));

        menu(R.id.tv_delete);
        StartApp.find(R.id.tvPositive).performClick();
        StartApp.settle();
        assertEquals("", SharedPrefUtils.getSharedData(main, key, ""));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DevicesFragment));
    }

    @Test
    public void newerFirmwareOnTheServerIsOffered() throws Exception {
        RiderServer.putFirmware("M1", "1.1.0", new byte[]{1, 2, 3});
        try {
            MainActivity main = PairTest.pairedDeviceTab(StandInDevices.bikeComputer(tmp.newFolder()));
            assertTrue(((TextView) StartApp.find(R.id.tvTitle)).getText().toString().contains("1.1.0"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.new_version_notice).getVisibility());
        } finally {
            RiderServer.putFirmware("M1", null, null);
        }
    }
}
