/*
 * Robolectric tests of the Device tab's features, run against a BikeComputer from StandInDevices
 * and the RiderServer test server. Tests that need a firmware build or ephemeris on the server put
 * it there first and remove it in finally, so later tests find none. Each flow taps through the
 * app with click, which settles after every tap, and then checks what reached the device's folder
 * or fields as well as what the screen shows. The settings helper writes setting.xml and
 * config.xml into the device folder before pairing, then opens the settings activity the two
 * settings tests start from.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.oblebex.rider.device.BikeComputer;
import com.oblebex.rider.device.StandInDevices;
import com.oblebex.rider.model.DeviceType;
import com.oblebex.rider.server.RiderServer;
import com.oblebex.rider.ui.activity.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The device tab's features against the stand-in bike computer and the server: firmware, ephemeris, settings, pages, log. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFeaturesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        StartApp.reset();
    }

    /**
     * Reads the text of the view with this id in the given activity.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view found anywhere through StartApp.find, then settles so the click's dialogs,
     * activities or writes complete before the caller checks them.
     */
    static void click(int id) throws Exception {
        StartApp.find(id).performClick();
        StartApp.settle();
    }

    @Test
    public void firmwareIsDownloadedAndSentByDfu() throws Exception {
        RiderServer.putFirmware("M1", "1.1.0", new byte[]{1, 2, 3});
        try {
            BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
            MainActivity main = PairTest.pairedDeviceTab(m1);
            // The update offer dialog appears on pairing because the server holds a newer build.
            // Its positive button starts the download and DFU transfer.
            click(R.id.tvPositive);
            // The device's own software field shows that the transfer reached it, not only the
            // label.
            assertEquals("1.1.0", m1.software);
            assertTrue(StartApp.describe(main), text(main, R.id.tvFirmwareVersion).contains("1.1.0"));
        } finally {
            RiderServer.putFirmware("M1", null, null);
        }
    }

    @Test
    public void m5FirmwareIsSentAsAFileWithItsProgress() throws Exception {
        RiderServer.putFirmware("M5", "1.1.0", new byte[]{1, 2, 3});
        try {
            BikeComputer m5 = StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M5 1A2B3", "C0:FF:EE:00:5A:2B");
            MainActivity main = DeviceDetailTest.paired(m5, DeviceType.M5, 14000, "^(OBLEBEX M5 .{5})");
            click(R.id.tvPositive);
            // An M5 receives the build as a file: M5-1.1.0.zip in its folder holds exactly the
            // server's three bytes.
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(m5.folder, "M5-1.1.0.zip").toPath()));
            assertTrue(StartApp.describe(main), text(main, R.id.tvFirmwareVersion).contains("1.1.0"));
        } finally {
            RiderServer.putFirmware("M5", null, null);
        }
    }

    @Test
    public void ephemerisIsSentAndItsDaysShown() throws Exception {
        byte[] eph = "ephemeris".getBytes(StandardCharsets.UTF_8);
        // HD ephemeris bytes are placed on the server for the sync step to download.
        RiderServer.putEphemeris("HD", eph);
        try {
            BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
            MainActivity main = PairTest.pairedDeviceTab(m1);
            // The position-sync row opens a dialog instead of sending at once.
            main.findViewById(R.id.llPositionSync).performClick();
            StartApp.settle();
            click(R.id.tvPositive);
            // The first positive tap sends the ephemeris, and the device folder then holds
            // ephemeris-HD.bin with the server's bytes.
            assertArrayEquals(eph, Files.readAllBytes(new File(m1.folder, "ephemeris-HD.bin").toPath()));
            click(R.id.tvPositive);
            // After a second positive tap, tvUpdateTime holds the unit_valid_for_days string
            // formatted with 7.
            assertEquals(main.getString(R.string.unit_valid_for_days, 7), text(main, R.id.tvUpdateTime));
        } finally {
            RiderServer.putEphemeris("HD", null);
        }
    }

    /** A device holding setting.xml and config.xml, with its settings screen open (an M3, or else the M1). */
    Activity settings(BikeComputer d, boolean isM3) throws Exception {
        // The wheel size of 2096 is what the M3 test reads and then changes. The other fields,
        // timeZone among them, let that test check they survive the rewrite.
        Files.writeString(new File(d.folder, "setting.xml").toPath(), "<config><wheelSize>2096</wheelSize><timeZone>8:0</timeZone>"
                + "<speedUnit>KMH</speedUnit><tempUnit>C</tempUnit><totalMileage>12000</totalMileage></config>");
        // Four identical items with speed, power, heartrate and cadence in sections one to four.
        // An edit to the first item shows at the very start of the file.
        Files.writeString(new File(d.folder, "config.xml").toPath(), "<config>" + ("<item><sectionOne>speed</sectionOne>"
                + "<sectionTwo>power</sectionTwo><sectionThree>heartrate</sectionThree><sectionFour>cadence</sectionFour></item>").repeat(4) + "</config>");
        // This M3 pattern also matches the DFU name form, and the M1 path uses PairTest's default
        // device.
        MainActivity main = isM3 ? DeviceDetailTest.paired(d, DeviceType.M3, 12000, "^(OBLEBEX M3 .{5}|M3_DFU \\d+\\.\\d+\\.\\d+)")
                : PairTest.pairedDeviceTab(d);
        main.findViewById(R.id.ll_settings).performClick();
        // The settings row starts an activity from main, and follow brings it up for the caller.
        Activity settings = StartApp.follow(Shadows.shadowOf(main).getNextStartedActivity());
        StartApp.settle();
        return settings;
    }

    @Test
    public void m3SettingsAreReadEditedAndWrittenBack() throws Exception {
        BikeComputer m3 = StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M3 1A2B3", "C0:FF:EE:00:3A:3B");
        Activity settings = settings(m3, true);
        // The 2096 from setting.xml is shown with an mm suffix.
        assertEquals("2096mm", text(settings, R.id.tv_wheel_round_length));
        settings.findViewById(R.id.ll_wheel_round_length).performClick();
        StartApp.settle();
        ((EditText) StartApp.find(R.id.edt_value)).setText("2100");
        click(R.id.tv_confirm);
        String xml = Files.readString(new File(m3.folder, "setting.xml").toPath());
        // The file is rewritten with the new size while timeZone keeps its old value. Only the
        // edited field changes.
        assertTrue(xml, xml.contains("<wheelSize>2100</wheelSize>") && xml.contains("<timeZone>8:0</timeZone>"));
    }

    @Test
    public void m1DataPagesAreEditedAndSaved() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        Activity settings = settings(m1, false);
        settings.findViewById(R.id.ll_config).performClick();
        StartApp.settle();
        // The config row of settings starts the data-pages activity.
        Activity pages = StartApp.follow(Shadows.shadowOf(settings).getNextStartedActivity());
        StartApp.settle();
        click(R.id.ivEdit13);
        // The hr resource string picks heart rate for the cell being edited.
        PairTest.clickItem(StartApp.find(R.id.recyclerView), pages.getString(R.string.hr));
        click(R.id.tvConfirm);
        click(R.id.btnSave);
        String xml = Files.readString(new File(m1.folder, "config.xml").toPath());
        // After saving, the first item has heartrate in sectionOne where speed was, and sectionTwo
        // is still power.
        assertTrue(xml, xml.startsWith("<config><item><sectionOne>heartrate</sectionOne><sectionTwo>power</sectionTwo>"));
    }

    @Test
    public void m5CrashLogIsShared() throws Exception {
        BikeComputer m5 = StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M5 1A2B3", "C0:FF:EE:00:5A:2B");
        // backtrace_file.elf in the device folder is the crash log the share button sends.
        Files.writeString(new File(m5.folder, "backtrace_file.elf").toPath(), "backtrace");
        MainActivity main = DeviceDetailTest.paired(m5, DeviceType.M5, 14000, "^(OBLEBEX M5 .{5})");
        StartApp.settle();
        main.findViewById(R.id.tvShareLog).performClick();
        StartApp.settle();
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        // The share button starts a chooser, which wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The EXTRA_STREAM uri is opened through the content resolver, and its bytes must be the
        // log's text.
        assertEquals("backtrace", new String(main.getContentResolver().openInputStream(uri).readAllBytes(), StandardCharsets.UTF_8));
    }
}
