/*
 * Stand-in for the China map SDK's initializer (not served here): keeps the privacy-notice
 * answers the app reports before any map or location client is made.
 */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static volatile boolean privacyShown;
    private static volatile boolean privacyContained;
    private static volatile boolean privacyAgreed;

    private MapsInitializer() {
    }

    /** isContains: the app's notice covers the map SDK; isShow: the notice was shown. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static boolean isPrivacyShown() {
        return privacyShown && privacyContained;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
