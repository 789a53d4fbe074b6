/*
 * Stands in for a smart trainer (FTMS, service 0x1826) behind the FastBle stand-in. Once a second
 * while connected it notifies Indoor Bike Data (0x2AD2: speed, cadence, power) and a cycling power
 * measurement with pedal balance (0x2A63). Writes to the Control Point (0x2AD9) set its mode:
 * 0x05 target power (ERG: power follows the target), 0x11 simulation (grade: the rider's power
 * stays, speed follows the grade); each is answered by an indication 80 <op> <result>.
 */
package com.oblebex.rider.device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Trainer extends SensorDevice {

    static final String FTMS = "00001826-0000-1000-8000-00805f9b34fb";
    static final String BIKE_DATA = "00002ad2-0000-1000-8000-00805f9b34fb";
    static final String CONTROL_POINT = "00002ad9-0000-1000-8000-00805f9b34fb";
    static final String POWER = "00001818-0000-1000-8000-00805f9b34fb";
    static final String POWER_MEASUREMENT = "00002a63-0000-1000-8000-00805f9b34fb";

    /** The rider: cadence (rpm), own power outside ERG (W), system mass (kg), left share (%). */
    public int cadence = 85;
    public int riderPower = 180;
    public double mass = 80;
    public int balance = 50;
    /** What the app set: ERG target power (W, null outside ERG) and grade (%). */
    public Integer targetPower;
    public double grade;
    /** Last values sent. */
    public int power;
    public double speedKmh;

    public Trainer(String name, String mac) {
        super(name, mac, -60);
    }

    @Override
    public List<UUID> getServiceUuids() {
        return Arrays.asList(UUID.fromString(FTMS), UUID.fromString(POWER), UUID.fromString(BikeComputer.UART));
    }

    @Override
    public boolean hasCharacteristic(String service, String characteristic) {
        return service.equals(FTMS) && (characteristic.equals(BIKE_DATA) || characteristic.equals(CONTROL_POINT))
                || service.equals(POWER) && characteristic.equals(POWER_MEASUREMENT)
                || service.equals(BikeComputer.UART) && characteristic.equals(BikeComputer.NOTIFY);
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] d) {
        if (!characteristic.equals(CONTROL_POINT) || d.length == 0) return;
        ByteBuffer in = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        int op = in.get() & 0xFF, result = 1;
        if (op == 0x05 && d.length >= 3) {
            targetPower = (int) in.getShort();
        } else if (op == 0x11 && d.length >= 5) {
            in.getShort();
            grade = in.getShort() / 100.0;
            targetPower = null;
        } else if (op > 0x08 && op != 0x11) {
            result = 2;
        } else if (op == 0x05 || op == 0x11) {
            result = 3;
        }
        if (link != null) link.notify(CONTROL_POINT, new byte[]{(byte) 0x80, (byte) op, (byte) result});
    }

    /** Speed (m/s) at which power p holds the bike on this grade: rolling, climbing and air drag. */
    public double speedFor(double p) {
        double lo = 0, hi = 30;
        for (int i = 0; i < 40; i++) {
            double v = (lo + hi) / 2;
            double need = (0.005 * mass * 9.81 + mass * 9.81 * grade / 100 + 0.5 * 1.2 * 0.4 * v * v) * v;
            if (need < p) lo = v;
            else hi = v;
        }
        return lo;
    }

    @Override
    protected void send() {
        power = cadence == 0 ? 0 : targetPower != null ? Math.max(0, targetPower) : riderPower;
        speedKmh = speedFor(power) * 3.6;
        link.notify(BIKE_DATA, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0x44)
                .putShort((short) Math.round(speedKmh * 100)).putShort((short) (cadence * 2)).putShort((short) power).array());
        link.notify(POWER_MEASUREMENT, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 1)
                .putShort((short) power).put((byte) (balance * 2)).array());
    }
}
