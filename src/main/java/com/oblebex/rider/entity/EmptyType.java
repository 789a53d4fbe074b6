/*
 * Lists four empty-state kinds: NOTHING, LOCATION_DENY, LOADING and EMPTY.
 */
package com.oblebex.rider.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum EmptyType {
    NOTHING,
    LOCATION_DENY,
    LOADING,
    EMPTY;

    /**
     * Built once from values() at class load, and getEntries returns this same list on every call.
     */
    private static final EnumEntries<EmptyType> $entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EmptyType> getEntries() {
        return $entries;
    }
}
