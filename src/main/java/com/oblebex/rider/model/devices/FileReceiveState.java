/*
 * Names the ordered steps of receiving a file from a device. They run from device status,
 * file-existence and size checks through STX data to two EOT steps.
 */
package com.oblebex.rider.model.devices;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum FileReceiveState {
    STATE_INIT,
    STEP0_GET_DEVICE_STATUS,
    STEP1_CHECK_FILE_EXIST,
    STEP2_GET_FILE_SIZE,
    STEP3_RECEIVE_STX_DATA,
    STEP4_ENTER_NAK,//开始ymodem传输
    STEP5_EOT1,//结束ymodem传输
    STEP6_EOT2;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FileReceiveState> getEntries() {
        return entries;
    }
}
