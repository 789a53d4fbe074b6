/*
 * Holds the ids of three font resources, loaded as typefaces through the platform font lookup.
 */
package com.oblebex.rider;

public final class R$font {
    public static int caecilialtstd_bold = 2131296256;
    public static int oswald_medium = 2131296257;
    public static int oswald_variablefont_wght = 2131296258;

    private R$font() {
    }
}
