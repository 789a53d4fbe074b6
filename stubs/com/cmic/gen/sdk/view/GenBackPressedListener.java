/*
 * Stand-in for the carrier one-tap login SDK (not served here): told when back is pressed on the
 * auth page.
 */
package com.cmic.gen.sdk.view;

public interface GenBackPressedListener {
    void onBackPressed();
}
