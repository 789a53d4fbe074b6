/*
 * Reports whether the device has an internet connection that the system has validated. It answers
 * false when the network-state permission has not been granted.
 */
package com.oblebex.rider.repo.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.oblebex.rider.base.ContextProvider;

public abstract class NetworkUtils {
    public static boolean hasInternetConnection() {
        if (ContextProvider.applicationContext.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) ContextProvider.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities;

            // Capabilities come back null when the active network is absent or unknown, which
            // gives false. A connected but unvalidated network also gives false.
            capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return false;
    }
}
