/*
 * Stand-in for the permission request library (not served here): opens the system page with
 * this app's details, where the user can grant permissions by hand.
 */
package com.hjq.permissions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

public final class XXPermissions {
    private XXPermissions() {
    }

    /** Opens this app's details page in the system settings (the settings home if missing). */
    public static void startPermissionActivity(Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        try {
            fragment.startActivity(details);
        } catch (ActivityNotFoundException e) {
            try {
                fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException none) {
                android.util.Log.w("XXPermissions", "no settings page to open");
            }
        }
    }
}
