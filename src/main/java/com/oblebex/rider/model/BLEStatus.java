/*
 * Defines the two states a BLE link can be in and caches them once as a Kotlin entries list.
 */
package com.oblebex.rider.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BLEStatus {
    OPENED,CLOSED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BLEStatus> getEntries() {
        return entries;
    }
}
