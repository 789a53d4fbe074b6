/*
 * Holds the ids of four style resources, applied as themes or view styles by id.
 */
package com.oblebex.rider;

public final class R$style {
    public static int LoginStyle = 2132017499;
    public static int RuleView = 2132017557;
    public static int RuleView_Physiological = 2132017558;
    public static int SplashTheme = 2132017624;

    private R$style() {
    }
}
