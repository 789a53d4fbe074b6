// Stands in for the app's own server (a local replacement of it): the cdzn-auth endpoints of UserApi
// — SMS code, code login, carrier one-tap login, token refresh and logout.
package com.oblebex.rider.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AuthRoutes {
    private static final String A = "/cdzn-auth";

    private AuthRoutes() {}

    static void register() {
        RiderServer.route("GET", A, "v1/auth/captcha", false, AuthRoutes::captcha);
        RiderServer.route("POST", A, "v1/auth/loginByMobile", false, AuthRoutes::loginByMobile);
        RiderServer.route("POST", A, "v1/auth/loginOwnPhoneByToken", false, AuthRoutes::loginOwnPhone);
        RiderServer.route("POST", A, "v1/auth/refresh", true, c -> userToken(c.mobile));
        RiderServer.route("GET", A, "v1/auth/logout", true, AuthRoutes::logout);
    }

    /** UserToken {access_token, expires_in (seconds)}. */
    static Map<String, Object> userToken(String mobile) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("access_token", RiderServer.STORE.issueToken(mobile));
        t.put("expires_in", Store.TOKEN_SECONDS);
        return t;
    }

    private static Object captcha(Call c) {
        String mobile = c.query.getOrDefault("mobile", "").trim();
        if (!mobile.matches("\\+?\\d{5,15}")) throw new ApiError(ApiError.INPUT_INVALID, "invalid mobile number");
        String code = RiderServer.STORE.newCode(mobile);
        System.out.println("SMS code for " + mobile + ": " + code);
        return "verification code sent to " + mobile;
    }

    private static Object loginByMobile(Call c) {
        JsonObject req = c.json();
        String mobile = Call.text(req, "mobile");
        String code = Call.text(req, "code");
        if (!RiderServer.STORE.takeCode(mobile, code)) {
            throw new ApiError(ApiError.CAPTCHA_CODE_ERROR, "verification code is wrong or expired");
        }
        return userToken(mobile);
    }

    private static Object loginOwnPhone(Call c) {
        // The carrier stand-in's token names the SIM's number ("carrier:<mobile>"); any other stands for the test phone.
        String t = Call.text(c.json(), "token");
        return userToken(t.startsWith("carrier:") ? t.substring(8) : RiderServer.TEST_MOBILE);
    }

    private static Object logout(Call c) {
        synchronized (RiderServer.STORE) {
            RiderServer.STORE.tokens.remove(c.token);
        }
        return "logged out";
    }
}
