/*
 * Registers the stand-in bike computer, trainer and heart-rate strap with the FastBle stand-in,
 * so that a scan finds them and the app can connect.
 */
package com.oblebex.rider.device;

import com.clj.fastble.BleManager;
import java.io.File;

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
}
