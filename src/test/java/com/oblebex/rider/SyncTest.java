/*
 * Robolectric tests that pair the app with a StandInDevices bike computer whose folder holds FIT
 * files written by writeFit, open the record list from the main screen through openRecords, then
 * check the FITRecord list in the shared GlobalViewModel and the rides held by Rides. Two tests
 * then use the list's pull-to-refresh to read the device again. Every test depends on tearDown
 * emptying Rides and resetting StartApp, since both are reached through static calls and the tests
 * assert exact ride counts.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.garmin.fit.DateTime;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.Manufacturer;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.oblebex.rider.device.BikeComputer;
import com.oblebex.rider.device.StandInDevices;
import com.oblebex.rider.entity.FITRecord;
import com.oblebex.rider.entity.SyncState;
import com.oblebex.rider.model.GlobalViewModel;
import com.oblebex.rider.server.Rides;
import com.oblebex.rider.ui.activity.FitRecordListActivity;
import com.oblebex.rider.ui.activity.MainActivity;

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
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** Rides synced from the stand-in bike computer through FitRecordListActivity to the server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        Rides.clear();
        StartApp.reset();
    }

    /** A FIT activity file with a record every 10 s and one session, written with the Garmin FIT SDK. */
    static void writeFit(File f, long startMillis, float seconds, float meters) {
        FileEncoder e = new FileEncoder(f, Fit.ProtocolVersion.V2_0);
        FileIdMesg id = new FileIdMesg();
        id.setType(com.garmin.fit.File.ACTIVITY);
        id.setManufacturer(Manufacturer.DEVELOPMENT);
        id.setTimeCreated(new DateTime(new Date(startMillis)));
        e.write(id);
        // Records fall at t = 0, 10, ... while t < seconds, so 3600 s gives 360 records, the last
        // at 3590 s with distance 30000 * 3590 / 3600 ≈ 29917 m; the exact totals are carried only
        // by the session message.
        for (int t = 0; t < seconds; t += 10) {
            RecordMesg r = new RecordMesg();
            r.setTimestamp(new DateTime(new Date(startMillis + t * 1000L)));
            r.setDistance(meters * t / seconds);
            e.write(r);
        }
        SessionMesg s = new SessionMesg();
        s.setStartTime(new DateTime(new Date(startMillis)));
        s.setTotalElapsedTime(seconds);
        s.setTotalTimerTime(seconds);
        s.setTotalDistance(meters);
        s.setAvgSpeed(meters / seconds);
        e.write(s);
        // close writes the data size into the header and appends the file CRC; without it the file
        // is not a complete FIT file.
        e.close();
    }

    static GlobalViewModel global() {
        // The application is cast to ViewModelStoreOwner, so it must implement it; get returns the
        // GlobalViewModel already held in that store, so the test reads the records kept there
        // rather than those of a fresh model.
        return new ViewModelProvider((ViewModelStoreOwner) RuntimeEnvironment.getApplication()).get(GlobalViewModel.class);
    }

    static Activity openRecords(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_record).performClick();
        // In Robolectric the click does not start the activity; it only records the intent, which
        // is taken from the shadow application and passed to StartApp.follow to get the activity.
        Activity a = StartApp.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (int i = 0; i < 4; i++) StartApp.settle();
        // describe(a) becomes the failure message when some other activity was reached.
        assertTrue(StartApp.describe(a), a instanceof FitRecordListActivity);
        return a;
    }

    @Test
    public void fitFilesDownloadUploadAndMarkSynced() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        writeFit(new File(m1.folder, "20261201083000.fit"), 1796110200000L, 3600, 30000);
        // corruptPacket is set to 2 before pairing; the sync must still end SYNCED with one ride,
        // and corruptPacket must read 0 by the end.
        m1.corruptPacket = 2;
        MainActivity main = PairTest.pairedDeviceTab(m1);
        Activity list = openRecords(main);
        List<FITRecord> records = global().getFitRecords().getValue();
        assertEquals(1, records.size());
        assertEquals(SyncState.SYNCED, records.get(0).getState());
        List<JsonObject> rides = Rides.all();
        assertEquals(1, rides.size());
        // 30000 m over 3600 s must reach the server as distance "30.00" and moving time
        // "01:00:00".
        assertEquals("30.00", rides.get(0).get("distance").getAsString());
        assertEquals("01:00:00", rides.get(0).get("totalMovingTime").getAsString());
        assertEquals(0, m1.corruptPacket);
        // A second ride on the device: the list is read again, only the new file is uploaded.
        writeFit(new File(m1.folder, "20261202083000.fit"), 1796196600000L, 1800, 12000);
        ((RefreshLayout) list.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        for (int i = 0; i < 4; i++) StartApp.settle();
        records = global().getFitRecords().getValue();
        assertEquals(2, records.size());
        assertTrue(records.stream().allMatch(r -> r.getState() == SyncState.SYNCED));
        assertEquals(2, Rides.all().size());
    }

    @Test
    public void packetWhoseDataEndsANotificationIsJoinedWithTheCrcInTheNext() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        writeFit(new File(m1.folder, "20261201083000.fit"), 1796110200000L, 3600, 30000);
        // The 3 header and 1024 data bytes of a packet fill 13 notifications of 79; its CRC comes alone.
        m1.chunk = 79;
        openRecords(PairTest.pairedDeviceTab(m1));
        assertEquals(SyncState.SYNCED, global().getFitRecords().getValue().get(0).getState());
        assertEquals(1, Rides.all().size());
    }

    @Test
    public void deletedRideIsRestoredFromTheList() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        writeFit(new File(m1.folder, "20261201083000.fit"), 1796110200000L, 600, 5000);
        Activity list = openRecords(PairTest.pairedDeviceTab(m1));
        JsonObject ride = Rides.all().get(0);
        // The test edits the object Rides.all returned, and later reads isDelete from that same
        // object, so it relies on the server store changing that object when the ride is restored.
        synchronized (Rides.class) {
            ride.addProperty("isDelete", 1);
        }
        ((RefreshLayout) list.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        for (int i = 0; i < 2; i++) StartApp.settle();
        FITRecord record = global().getFitRecords().getValue().get(0);
        assertEquals(SyncState.DELETED, record.getState());
        RecyclerView rv = list.findViewById(R.id.rv_fit_record);
        // The test measures and lays out the list by hand at 1080 x 1800 px so that getChildAt(0)
        // returns a row view for the first record.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        rv.getChildAt(0).performClick();
        // The positive button is looked up through StartApp.find rather than in the list activity;
        // one settle then lets the restore finish.
        StartApp.find(R.id.tvPositive).performClick();
        StartApp.settle();
        assertEquals(0, ride.get("isDelete").getAsInt());
        assertEquals(SyncState.SYNCED, record.getState());
        assertEquals(1, Rides.all().size());
    }

    @Test
    public void fileListSkipsOddLinesAndPutsDatedNamesFirstNewestFirst() throws Exception {
        BikeComputer m1 = StandInDevices.bikeComputer(tmp.newFolder());
        // Of these lines, filelist.txt itself, noSize with no size field, "a b c" with three
        // fields and the trailing NUL bytes are expected to be dropped, leaving three files.
        Files.write(new File(m1.folder, "filelist.txt").toPath(), ("20261201083000.fit 2048\r\nfilelist.txt 30\r\nnoSize\r\n"
                + "a b c\r\nride.fit 10\r\n20261202083000.fit 1536\r\n\0\0").getBytes(StandardCharsets.UTF_8));
        openRecords(PairTest.pairedDeviceTab(m1));
        List<FITRecord> records = global().getFitRecords().getValue();
        // The two all-digit names come first with the larger one ahead, then ride.fit.
        assertEquals(Arrays.asList("20261202083000.fit", "20261201083000.fit", "ride.fit"),
                records.stream().map(FITRecord::getName).collect(Collectors.toList()));
        // Sizes are bytes over 1024 with one decimal: 1536 gives 1.5, 2048 gives 2.0 and 10 gives
        // about 0.0098, shown as 0.0.
        assertEquals(Arrays.asList("1.5", "2.0", "0.0"), records.stream().map(FITRecord::getSize).collect(Collectors.toList()));
    }
}
