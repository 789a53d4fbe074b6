/*
 * Holds one dimension resource id; its size is read through Resources.getDimension or a related
 * call.
 */
package com.oblebex.rider;

public final class R$dimen {
    public static int device_setting_item_height = 2131165327;

    private R$dimen() {
    }
}
