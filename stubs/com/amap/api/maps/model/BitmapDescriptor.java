/*
 * Stand-in for the China map SDK's icon handle (not served here): names the drawable resource a
 * marker is drawn with.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
