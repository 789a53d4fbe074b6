/*
 * Holds int constants: three device category codes from 0 to 2, and device type IDs.
 */
package com.oblebex.rider.entity;

public final class DeviceTypeInfoKt {
    /**
     * Category codes overlap the type IDs in value, for example POWER_METER and ID_T1 are both 1,
     * so the context of a value decides which set it belongs to.
     */
    public static final int DEVICE_TYPE_NORMAL = 0;
    public static final int DEVICE_TYPE_POWER_METER = 1;
    public static final int DEVICE_TYPE_RIDE_STATION = 2;

    //heart rate belt
    public static final int DEVICE_TYPE_ID_HEART_RATE_BELT = -1;
    /**
     * The only two negative IDs; every other type ID is positive, and the IDs are neither
     * contiguous nor in ascending order.
     */
    public static final int DEVICE_TYPE_ID_RIDE_STATION = -2;
    public static final int DEVICE_TYPE_ID_T1 = 1;
    public static final int DEVICE_TYPE_ID_P1 = 5;
    public static final int DEVICE_TYPE_ID_ROCK_M1 = 7;
    public static final int DEVICE_TYPE_ID_H1 = 9;
    public static final int DEVICE_TYPE_ID_H2 = 10;
    public static final int DEVICE_TYPE_ID_T2 = 301;
    public static final int DEVICE_TYPE_ID_T3 = 501;
    public static final int DEVICE_TYPE_ID_P6 = 701;
    public static final int DEVICE_TYPE_ID_T7 = 801;
    public static final int DEVICE_TYPE_ID_L7 = 401;
    public static final int DEVICE_TYPE_ID_F1 = 901;
    public static final int DEVICE_TYPE_ID_M1 = 1411;
    public static final int DEVICE_TYPE_ID_M1PRO = 12111;
    public static final int DEVICE_TYPE_ID_M2 = 1412;
    public static final int DEVICE_TYPE_ID_M3 = 12000;
    public static final int DEVICE_TYPE_ID_M5 = 14000;
    public static final int DEVICE_TYPE_ID_T20 = 14;
}
