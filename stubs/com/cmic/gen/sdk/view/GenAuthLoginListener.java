/*
 * Stand-in for the carrier one-tap login SDK (not served here): asked to get the user's consent
 * to the terms before a one-tap login; the answer goes back through the callback.
 */
package com.cmic.gen.sdk.view;

import android.content.Context;

public interface GenAuthLoginListener {
    void onAuthLoginListener(Context context, AuthLoginCallBack callBack);
}
