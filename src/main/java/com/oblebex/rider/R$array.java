/*
 * Exposes one Android array resource id as a static int, passed to resource lookups to fetch the
 * array.
 */
package com.oblebex.rider;

public final class R$array {
    public static int bicycle_computer = 2130903040;

    private R$array() {
    }
}
