/*
 * Names the stages of sending a file: filename command, YMODEM header, STX data blocks, then two
 * EOT steps. The entries are cached as a Kotlin list.
 */
package com.oblebex.rider.model.devices;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum FileSendState {
    STATE_INIT,
    STATE_SEND_FILENAME_CMD,
    STATE_SEND_YMODEM_HEADER,
    STATE_SEND_STX_DATA,
    STATE_SEND_EOT_1,
    STATE_SEND_EOT_2;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FileSendState> getEntries() {
        return entries;
    }
}
