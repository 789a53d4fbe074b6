/*
 * Lists five chart kinds and caches them once as a Kotlin EnumEntries list. That list keeps
 * declaration order and is returned by getEntries.
 */
package com.oblebex.rider.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChartType {
    Altitude,
    HeartRate,
    Power,
    Cadence,
    Speed;


    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ChartType> getEntries() {
        return entries;
    }
}
