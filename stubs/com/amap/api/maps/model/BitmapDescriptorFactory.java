/*
 * Stand-in for the China map SDK's icon factory (not served here): icons come from drawable
 * resources and are loaded when the marker is drawn.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
