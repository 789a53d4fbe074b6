/*
 * Holds the ids of three boolean resources; Resources.getBoolean turns an id into its flag value.
 */
package com.oblebex.rider;

public final class R$bool {
    public static int is_global = 2131034114;
    public static int is_new_ui = 2131034115;
    public static int is_share_dark = 2131034116;

    private R$bool() {
    }
}
