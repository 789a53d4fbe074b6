/*
 * Stand-in for the China map SDK's line (not served here): a line through its points, drawn by
 * the map view. setPoints() replaces the points; remove() takes it off the map.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final Runnable onChange;
    private final Runnable onRemove;
    private List<LatLng> points;
    private final float width;
    private final int color;
    private boolean removed;

    /** Made by the map; onChange redraws it and onRemove takes the line off it. */
    public Polyline(PolylineOptions options, Runnable onChange, Runnable onRemove) {
        this.onChange = onChange;
        this.onRemove = onRemove;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = Math.round((options.color >>> 24) * options.transparency) << 24 | (options.color & 0xFFFFFF);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        onChange.run();
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            onRemove.run();
        }
    }
}
