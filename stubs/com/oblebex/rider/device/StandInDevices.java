/*
 * Registers the stand-in bike computer, trainer and heart-rate strap with the FastBle stand-in,
 * so that a scan finds them and the app can connect.
 */
package com.oblebex.rider.device;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.clj.fastble.BleManager;
import java.io.File;
import no.nordicsemi.android.dfu.DfuBaseService;

public final class StandInDevices {

    private StandInDevices() {
    }

    /** An M1 named M1_1A2B holding the files of folder. */
    public static BikeComputer bikeComputer(File folder) {
        return bikeComputer(folder, "M1_1A2B", "C0:FF:EE:00:1A:2B");
    }

    /** name picks the model: M1_xxxx, M2_xxxx, OBLEBEX M3 xxxxx, ROCKBROS M1PRO xxxxx, OBLEBEX M5 xxxxx, OBLEBEX P6 n. */
    public static BikeComputer bikeComputer(File folder, String name, String mac) {
        BikeComputer d = new BikeComputer(folder, name, mac);
        BleManager.getInstance().addDevice(d);
        return d;
    }

    public static Trainer trainer() {
        Trainer d = new Trainer("T2_1A2B", "C0:FF:EE:00:2A:2B");
        BleManager.getInstance().addDevice(d);
        return d;
    }

    public static HeartRateStrap heartRateStrap() {
        HeartRateStrap d = new HeartRateStrap("H1_1A2B", "C0:FF:EE:00:3A:2B");
        BleManager.getInstance().addDevice(d);
        return d;
    }

    /**
     * Plays Nordic's DFU service (its transport is Android's own GATT, which reaches no stand-in on
     * this host) for a service intent the app started: the package goes to the stand-in bike computer
     * at the intent's address, and the library's progress, completion or error broadcasts reach the
     * app's listeners. Other intents are left alone.
     */
    public static void dfu(Context context, Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getClassName().endsWith(".DfuService")) return;
        String mac = intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS);
        String file = new File(intent.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)).getName();
        Object d = BleManager.getInstance().getDevice(mac);
        boolean ok = d instanceof BikeComputer && ((BikeComputer) d).install(file);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        for (int pct = 0; ok && pct <= 100; pct += 50) {
            lbm.sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac)
                    .putExtra(DfuBaseService.EXTRA_DATA, pct));
        }
        lbm.sendBroadcast(new Intent(ok ? DfuBaseService.BROADCAST_PROGRESS : DfuBaseService.BROADCAST_ERROR)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, mac)
                .putExtra(DfuBaseService.EXTRA_DATA, ok ? DfuBaseService.PROGRESS_COMPLETED : DfuBaseService.ERROR_FILE_INVALID));
    }
}
