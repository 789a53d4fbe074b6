/*
 * Pairs the DeviceSettingItemView attribute array with index constants. Position 0 holds the id of
 * R$attr.title and position 1 holds the id of R$attr.value, so the _title and _value indices pick
 * the matching entry.
 */
package com.oblebex.rider;

public final class R$styleable {
    public static int DeviceSettingItemView_title = 0;
    public static int DeviceSettingItemView_value = 1;
    public static int[] DeviceSettingItemView = {2130969868, 2130969929};

    private R$styleable() {
    }
}
