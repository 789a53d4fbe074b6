/*
 * Holds the ids of three XML resources, each read through the resource lookups by its int id.
 */
package com.oblebex.rider;

public final class R$xml {
    public static int file_paths = 2132148224;
    public static int network_config = 2132148225;
    public static int popup_overlay = 2132148226;

    private R$xml() {
    }
}
