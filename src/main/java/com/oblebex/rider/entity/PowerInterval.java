/*
 * Defines seven power zones, Z1 to Z7, each with a numeric id, a title, a lower and upper power
 * bound and a default value. The getters only read these fixed values.
 */
package com.oblebex.rider.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PowerInterval {

    /**
     * Z1's 0 and 53 are int literals that are widened to double. Each zone's upper bound equals
     * the next zone's lower bound, for example Z2 ends at 76 and Z3 starts at 76. Every default
     * lies within its zone's bounds, for example Z4's 90 sits on its lower edge.
     */
    Z1(1, "Z1", 0, 55d, 53),
    Z2(2, "Z2", 55d, 76d, 61d),
    Z3(3, "Z3", 76d, 90d, 77d),
    Z4(4, "Z4", 90d, 105d, 90d),
    Z5(5, "Z5", 105d, 120d, 106d),
    Z6(6, "Z6", 120d, 151d, 120d),
    /**
     * The upper bound of 10000 caps the last zone.
     */
    Z7(7, "Z7", 151d, 10000d, 152d);
    private final int id;
    @NotNull
    private final String title;
    private final double minPower;
    private final double maxPower;
    private final double defaultVal;

    PowerInterval(int id, String title, double minPower, double maxPower, double defaultVal) {
        this.id = id;
        this.title = title;
        this.minPower = minPower;
        this.maxPower = maxPower;
        this.defaultVal = defaultVal;
    }

    /**
     * Declared after the constants, so values() already returns all seven when this list is built.
     */
    private static final EnumEntries<PowerInterval> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PowerInterval> getEntries() {
        return entries;
    }

    public final double getDefaultVal() {
        return defaultVal;
    }

    public final int getId() {
        return id;
    }

    public final double getMaxPower() {
        return maxPower;
    }

    public final double getMinPower() {
        return minPower;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }
}
