/*
 * Stand-in for the carrier one-tap login SDK (not served here): receives the result of a login
 * request as JSON ("resultCode", "desc", and "token" on success), with the caller's request code.
 */
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject json);
}
