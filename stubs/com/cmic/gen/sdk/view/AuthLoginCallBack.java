/*
 * Stand-in for the carrier one-tap login SDK (not served here): the answer the app gives back
 * when the auth page asks whether the user agreed to the terms.
 */
package com.cmic.gen.sdk.view;

public interface AuthLoginCallBack {
    void onAuthLoginCallBack(boolean agreed);
}
