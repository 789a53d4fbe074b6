/*
 * Holds the ids of three launcher image resources in the mipmap table.
 */
package com.oblebex.rider;

public final class R$mipmap {
    public static int ic_launcher = 2131755008;
    public static int ic_launcher_foreground = 2131755009;
    public static int ic_launcher_round = 2131755010;

    private R$mipmap() {
    }
}
