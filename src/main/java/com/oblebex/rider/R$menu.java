/*
 * Holds the id of the one menu resource, navigation_menu.
 */
package com.oblebex.rider;

public final class R$menu {
    public static int navigation_menu = 2131689472;

    private R$menu() {
    }
}
