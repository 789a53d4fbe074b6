/*
 * A stateless singleton whose constructor is private, so the instance created in the static block
 * and held in INSTANCE is the only one.
 */
package com.oblebex.rider.entity;

import org.jetbrains.annotations.NotNull;

public final class SlopHeader {
    @NotNull
    public static final SlopHeader INSTANCE;

    private SlopHeader() {
    }

    static {
        SlopHeader instance = new SlopHeader();
        INSTANCE = instance;
    }
}
