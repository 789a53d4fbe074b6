/*
 * Lists five route-book editing states; getEntries returns them as an immutable list in
 * declaration order, matching their ordinals.
 */
package com.oblebex.rider.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RookBookStateId {
    SET_START,
    SET_END,
    SET_DIRECTION,
    SET_DIRECTION_EDIT,
    SET_EDIT;

    private static final EnumEntries<RookBookStateId> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RookBookStateId> getEntries() {
        return $ENTRIES;
    }
}
