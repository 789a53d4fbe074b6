package com.oblebex.rider.utils;

import android.bluetooth.BluetoothAdapter;

import org.jetbrains.annotations.NotNull;

public final class BleUtil {
    @NotNull
    public static final BleUtil INSTANCE = new BleUtil();

    private BleUtil() {
    }

    /**
     * 是否支持蓝牙
     *
     */
    public final boolean isSupportBluetooth() {
        // getDefaultAdapter returns null on devices without Bluetooth.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 是否开蓝牙
     *
     */
    public final boolean isBluetoothOn() {
        // Checked first so the adapter below cannot be null.
        if (!isSupportBluetooth()) {
            return false;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.isEnabled();
    }
}
