/*
 * Stand-in for the China location SDK's listener (not served here): hears each location result.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
