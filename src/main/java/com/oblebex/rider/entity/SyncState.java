/*
 * Lists seven sync states, from NOT_SYNCED through SYNCING and SYNCED to SYNC_FAIL and DELETED.
 */
package com.oblebex.rider.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SyncState {
    NOT_SYNCED, PENDING_SYNC, MANUAL_PENDING_SYNC, SYNCING, SYNCED, SYNC_FAIL, DELETED
    ;

    /**
     * Computed once from values() when the class loads, and returned by getEntries.
     */
    private static final EnumEntries<SyncState> ENTRY = EnumEntriesKt.enumEntries(SyncState.values());

    @NotNull
    public static EnumEntries<SyncState> getEntries() {
        return ENTRY;
    }
}
