/*
 * Stands in for a heart-rate strap (service 0x180D) behind the FastBle stand-in: once a second
 * while connected it notifies Heart Rate Measurement (0x2A37: flags 0, bpm as one byte). With a
 * trainer given, the rate follows the trainer's power; otherwise it is the set heartRate.
 */
package com.oblebex.rider.device;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class HeartRateStrap extends SensorDevice {

    static final String HEART_RATE = "0000180d-0000-1000-8000-00805f9b34fb";
    static final String MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";

    public int heartRate = 72;
    public Trainer trainer;

    public HeartRateStrap(String name, String mac) {
        super(name, mac, -65);
    }

    @Override
    public List<UUID> getServiceUuids() {
        return Collections.singletonList(UUID.fromString(HEART_RATE));
    }

    @Override
    public boolean hasCharacteristic(String service, String characteristic) {
        return service.equals(HEART_RATE) && characteristic.equals(MEASUREMENT);
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] data) {
    }

    @Override
    protected void send() {
        if (trainer != null) heartRate = Math.min(200, 70 + trainer.power / 3);
        link.notify(MEASUREMENT, new byte[]{0, (byte) heartRate});
    }
}
