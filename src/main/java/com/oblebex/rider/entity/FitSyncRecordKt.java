/*
 * Int status codes for a sync record: 0 not synced, 1 synced, 2 bad fit.
 */
package com.oblebex.rider.entity;

public final class FitSyncRecordKt {
    public static final int SYNC_RECORD_STATUS_NOT_SYNCED = 0;
    public static final int SYNC_RECORD_STATUS_SYNCED = 1;
    public static final int SYNC_RECORD_STATUS_BAD_FIT = 2;
}
