/*
 * Lists the connection states, each tied to a fixed int code read through getState. For every
 * constant the code equals its declaration position, from INIT at 0 to CONNECT_FAIL at 4.
 */
package com.oblebex.rider.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ConnectState {
    INIT(0), CONNECTED(1), CONNECTING(2), DISCONNECTED(3), CONNECT_FAIL(4);

    private static final EnumEntries<ConnectState> $entries = EnumEntriesKt.enumEntries(values());
    private final int state;

    ConnectState(int state) {
        this.state = state;
    }

    @NotNull
    public static EnumEntries<ConnectState> getEntries() {
        return $entries;
    }

    public final int getState() {
        return state;
    }
}
