/*
 * Stand-in: what the trainer and heart-rate strap stand-ins share behind the FastBle stand-in: their
 * name, address and signal, the link while connected, and a tick once a second that sends their data.
 */
package com.oblebex.rider.device;

import android.os.Handler;
import android.os.Looper;
import com.clj.fastble.VirtualDevice;

abstract class SensorDevice implements VirtualDevice {

    private final String name;
    private final String mac;
    private final int rssi;
    private Handler main;
    private final Runnable tick = this::tick;
    protected Link link;

    SensorDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    /** Sends the device's data once; runs every second while connected. */
    protected abstract void send();

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean onConnect(Link link) {
        this.link = link;
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.postDelayed(tick, 1000);
        return true;
    }

    @Override
    public void onDisconnect() {
        link = null;
        if (main != null) main.removeCallbacks(tick);
    }

    @Override
    public byte[] onRead(String service, String characteristic) {
        return null;
    }

    private void tick() {
        if (link == null) return;
        send();
        main.postDelayed(tick, 1000);
    }
}
