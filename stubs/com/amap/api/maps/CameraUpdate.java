/*
 * Stand-in for the China map SDK's camera change (not served here): a step that turns the
 * current camera position into a new one; made by CameraUpdateFactory.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Step {
        CameraPosition apply(AMap map, CameraPosition current);
    }

    private final Step step;

    CameraUpdate(Step step) {
        this.step = step;
    }

    CameraPosition apply(AMap map, CameraPosition current) {
        return step.apply(map, current);
    }
}
