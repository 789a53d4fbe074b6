/*
 * Tracks a settings exchange with a device. It starts idle, then either receives settings or sends
 * them. Sending ends in a complete or a fail state.
 */
package com.oblebex.rider.model.devices;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SettingsInfoState {
    STATE_IDLE,
    STATE_BEGIN_RECEIVE_SETTING,
    STATE_RECEIVING_SETTING,
    STATE_BEGIN_SEND_SETTING,
    STATE_SENDING_SETTING,
    STATE_SEND_SETTING_COMPLETE,
    STATE_SENDING_SETTING_FAIL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SettingsInfoState> getEntries() {
        return entries;
    }
}
