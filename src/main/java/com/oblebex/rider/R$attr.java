/*
 * Holds the ids of two attributes; the same two values fill the DeviceSettingItemView array in
 * R$styleable.
 */
package com.oblebex.rider;

public final class R$attr {
    public static int title = 2130969868;
    public static int value = 2130969929;

    private R$attr() {
    }
}
