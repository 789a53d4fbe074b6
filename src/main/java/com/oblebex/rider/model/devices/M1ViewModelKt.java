package com.oblebex.rider.model.devices;

import org.jetbrains.annotations.NotNull;

public final class M1ViewModelKt {
    @NotNull
    private static final String FIT_LIST_FILE_NAME = "filelist.txt";
    /**
     * The type codes run from 1 to 3. Each value is fixed because the constants are final and
     * private, and they are read only through the getters below.
     */
    private static final int FILE_TYPE_SETTINGS = 1;
    private static final int FILE_TYPE_PAGE_CONFIG = 2;
    private static final int FILE_TYPE_PAIRIING = 3;
    @NotNull
    private static final String FILE_NAME_SETTINGS = "setting.xml";
    @NotNull
    private static final String FILE_NAME_PAIRING = "pairing.xml";
    @NotNull
    private static final String FILE_NAME_CONFIG = "config.xml";

    /**
     * The getters return the private constants unchanged, and there are no setters.
     */
    @NotNull
    public static final String getFIT_LIST_FILE_NAME() {
        return FIT_LIST_FILE_NAME;
    }

    public static final int getFILE_TYPE_SETTINGS() {
        return FILE_TYPE_SETTINGS;
    }

    public static final int getFILE_TYPE_PAGE_CONFIG() {
        return FILE_TYPE_PAGE_CONFIG;
    }

    public static final int getFILE_TYPE_PAIRIING() {
        return FILE_TYPE_PAIRIING;
    }

    @NotNull
    public static final String getFILE_NAME_SETTINGS() {
        return FILE_NAME_SETTINGS;
    }

    @NotNull
    public static final String getFILE_NAME_PAIRING() {
        return FILE_NAME_PAIRING;
    }

    @NotNull
    public static final String getFILE_NAME_CONFIG() {
        return FILE_NAME_CONFIG;
    }
}
