package com.oblebex.rider.base;

import android.content.Context;

/**
 * The application context for code that has none at hand; MyApplication sets it first thing.
 */
public final class ContextProvider {
    public static Context applicationContext;

    private ContextProvider() {
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
