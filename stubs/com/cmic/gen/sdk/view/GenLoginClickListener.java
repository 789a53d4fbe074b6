/*
 * Stand-in for the carrier one-tap login SDK (not served here): told when the one-tap login
 * button on the auth page starts and finishes its work.
 */
package com.cmic.gen.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface GenLoginClickListener {
    void onLoginClickStart(Context context, JSONObject json);

    void onLoginClickComplete(Context context, JSONObject json);
}
