/*
 * Stand-in for the China map SDK's camera change factory (not served here). Pixel amounts are
 * screen pixels of the map view.
 */
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Moves the view by (x, y) pixels; positive y shows what is further south. */
    public static CameraUpdate scrollBy(float x, float y) {
        return new CameraUpdate((map, cur) -> {
            PointF c = map.worldPoint(cur.target, cur.zoom);
            return new CameraPosition(map.fromWorldPoint(c.x + x, c.y + y, cur.zoom), cur.zoom,
                    cur.tilt, cur.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((map, cur) ->
                new CameraPosition(target, AMap.clampZoom(zoom), cur.tilt, cur.bearing));
    }

    /**
     * Fits the bounds into the view less the given padding (pixels), with the largest zoom
     * that shows them whole.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft,
            int paddingRight, int paddingTop, int paddingBottom) {
        return new CameraUpdate((map, cur) -> {
            int w = map.viewWidth();
            int h = map.viewHeight();
            float availW = Math.max(1, w - paddingLeft - paddingRight);
            float availH = Math.max(1, h - paddingTop - paddingBottom);
            PointF sw0 = map.worldPoint(bounds.southwest, 0f);
            PointF ne0 = map.worldPoint(bounds.northeast, 0f);
            double spanX = Math.max(1e-9, Math.abs(ne0.x - sw0.x));
            double spanY = Math.max(1e-9, Math.abs(sw0.y - ne0.y));
            double fit = Math.min(availW / spanX, availH / spanY);
            float zoom = AMap.clampZoom((float) (Math.log(fit) / Math.log(2)));
            PointF sw = map.worldPoint(bounds.southwest, zoom);
            PointF ne = map.worldPoint(bounds.northeast, zoom);
            // Put the middle of the bounds at the middle of the padded area.
            float midX = (sw.x + ne.x) / 2f + (w / 2f - (paddingLeft + availW / 2f));
            float midY = (sw.y + ne.y) / 2f + (h / 2f - (paddingTop + availH / 2f));
            return new CameraPosition(map.fromWorldPoint(midX, midY, zoom), zoom, cur.tilt,
                    cur.bearing);
        });
    }
}
