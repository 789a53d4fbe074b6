/*
 * Int codes for three ride kinds: 0 in, 1 out, 2 P6.
 */
package com.oblebex.rider.entity;

public final class RecordKt {
    public static final int RIDE_IN = 0;
    public static final int RIDE_OUT = 1;
    public static final int RIDE_P6 = 2;
}
