/*
 * Holds one sample of a ride: its index, its speed, heart rate, cadence, altitude and power
 * readings, and the location where it was taken.
 */
package com.oblebex.rider.widget;

import com.oblebex.rider.entity.LatLong;

public class RidePoint {
    public int index;
    public float speed;
    public float heartRate;
    public float cadence;
    public float altitude;
    public float power;

    public LatLong point;

    /**
     * The parameter order is speed, power, heartRate, altitude, cadence, which differs from the
     * field order, so positional float arguments must follow this order.
     */
    public RidePoint(
            int index,
            float speed,
            float power,
            float heartRate,
            float altitude,
            float cadence,
            LatLong point
    ) {
        this.index = index;
        this.speed = speed;
        this.power = power;
        this.heartRate = heartRate;
        this.altitude = altitude;
        this.cadence = cadence;
        this.point = point;
    }

    @Override
    public String toString() {
        // The output is labelled Entry, and cadence is printed as cdc.
        return "Entry{" +
                "index=" + index +
                ", speed=" + speed +
                ", power=" + power +
                ", heartRate=" + heartRate +
                ", altitude=" + altitude +
                ", cdc=" + cadence +
                ", point=" + point +
                '}';
    }
}
