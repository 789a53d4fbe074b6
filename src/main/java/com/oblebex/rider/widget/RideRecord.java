/*
 * Holds one ride: flags for which sensor series it contains, a list of sample points, a route of
 * locations, and a title, note and duration. The constructor copies both input lists into new
 * lists through copyPoint and copyLatLong, passing every location through toNormalLatLong.
 * countFlags reports how many series flags are set.
 */
package com.oblebex.rider.widget;

import com.oblebex.rider.entity.LatLong;

import java.util.ArrayList;

public class RideRecord {
    /**
     * The constructor does not set title, note or durationMs, so they keep these defaults until
     * assigned.
     */
    public String title = "";
    public String note = "";
    public boolean hasPower;
    public boolean hasHeartRate;
    public boolean hasCadence;
    public boolean hasSpeed;
    public boolean hasAltitude;
    public long durationMs = 0L;

    public ArrayList<RidePoint> points;
    public ArrayList<LatLong> route;

    /**
     * Appends a new RidePoint with the element's scalar fields and its location replaced by
     * element.point.toNormalLatLong(), so element.point must be non-null.
     */
    public static void copyPoint(ArrayList<RidePoint> result, RidePoint element) {
        var point = new RidePoint(
                element.index,
                element.speed,
                element.power,
                element.heartRate,
                element.altitude,
                element.cadence,
                element.point.toNormalLatLong());
        result.add(point);
    }

    public static void copyLatLong(ArrayList<LatLong> result, LatLong element) {
        result.add(new LatLong(element.getLatitude(), element.getLongitude()).toNormalLatLong());
    }

    /**
     * points and route must be non-null because forEach is called on both; the record keeps its
     * own new lists, so later adds or removes on the caller's lists do not change it.
     */
    public RideRecord(
            boolean hasPower,
            boolean hasHeartRate,
            boolean hasCadence,
            boolean hasSpeed,
            boolean hasAltitude,
            ArrayList<RidePoint> points,
            ArrayList<LatLong> route) {

        this.hasPower = hasPower;
        this.hasHeartRate = hasHeartRate;
        this.hasCadence = hasCadence;
        this.hasSpeed = hasSpeed;
        this.hasAltitude = hasAltitude;

        var destPoints = new ArrayList<RidePoint>();
        points.forEach(element -> copyPoint(destPoints, element));
        this.points = destPoints;

        var destRoute = new ArrayList<LatLong>();
        route.forEach(element -> copyLatLong(destRoute, element));
        this.route = destRoute;
    }

    /**
     * Returns 0 to 5; e.g. a record with only power and speed set gives 2.
     */
    public int countFlags() {
        var count = 0;
        if (hasPower) {
            count += 1;
        }
        if (hasHeartRate) {
            count += 1;
        }
        if (hasCadence) {
            count += 1;
        }
        if (hasSpeed) {
            count += 1;
        }
        if (hasAltitude) {
            count += 1;
        }
        return count;
    }
}
