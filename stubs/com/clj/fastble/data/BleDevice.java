/*
 * Stand-in for FastBle's BleDevice (the library is not served here): a found or connected
 * peripheral, known by name, MAC and signal strength.
 */
package com.clj.fastble.data;

public class BleDevice {

    private final String name;
    private final String mac;
    private final int rssi;

    public BleDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getKey() {
        return name + mac;
    }

    public int getRssi() {
        return rssi;
    }
}
