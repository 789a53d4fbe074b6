/*
 * Stand-in for the carrier one-tap login SDK (not served here): told whether the auth page
 * opened, with a result code and JSON details.
 */
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenLoginPageInListener {
    void onLoginPageInComplete(String resultCode, JSONObject json);
}
