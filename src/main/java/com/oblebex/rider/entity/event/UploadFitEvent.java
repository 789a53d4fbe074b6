/*
 * Immutable event carrying a year and month. Both are fixed in the constructor and read back
 * through two getters, with no range checks.
 */
package com.oblebex.rider.entity.event;

public final class UploadFitEvent {
    private final int year;
    private final int month;

    public UploadFitEvent(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public final int getMonth() {
        return month;
    }

    public final int getYear() {
        return year;
    }
}
