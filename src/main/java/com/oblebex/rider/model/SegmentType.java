/*
 * Distinguishes two segment kinds, route and stage, and caches them once as a Kotlin entries list.
 */
package com.oblebex.rider.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SegmentType {
    ROUTE,
    STAGE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SegmentType> getEntries() {
        return entries;
    }
}
