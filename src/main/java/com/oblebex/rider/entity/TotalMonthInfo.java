/*
 * A mutable holder for three RecordMonthInfo slots: the previous, current and next month. Each
 * slot starts as null and accepts null through its setter, and nothing links the three slots
 * together, so callers must keep them consistent and check for null before use.
 */
package com.oblebex.rider.entity;

import org.jetbrains.annotations.Nullable;

public final class TotalMonthInfo {
    @Nullable
    private RecordMonthInfo prevMonthInfo;
    @Nullable
    private RecordMonthInfo currentMonthInfo;
    @Nullable
    private RecordMonthInfo nextMonthInfo;

    @Nullable
    public final RecordMonthInfo getPrevMonthInfo() {
        return this.prevMonthInfo;
    }

    public final void setPrevMonthInfo(@Nullable RecordMonthInfo prevMonthInfo) {
        this.prevMonthInfo = prevMonthInfo;
    }

    @Nullable
    public final RecordMonthInfo getCurrentMonthInfo() {
        return this.currentMonthInfo;
    }

    public final void setCurrentMonthInfo(@Nullable RecordMonthInfo currentMonthInfo) {
        this.currentMonthInfo = currentMonthInfo;
    }

    @Nullable
    public final RecordMonthInfo getNextMonthInfo() {
        return this.nextMonthInfo;
    }

    public final void setNextMonthInfo(@Nullable RecordMonthInfo nextMonthInfo) {
        this.nextMonthInfo = nextMonthInfo;
    }
}
