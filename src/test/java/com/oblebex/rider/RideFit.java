/*
 * Builds a whole FIT activity file in memory with the FIT SDK's BufferEncoder. It writes a file-id
 * message stamped with the start time, then one record message per second, then a session message
 * whose power figures come from the records just written. The two overloads share one body, and
 * each call returns its own byte array.
 */
package com.oblebex.rider;

import com.garmin.fit.BufferEncoder;
import com.garmin.fit.DateTime;
import com.garmin.fit.File;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.Manufacturer;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;

import java.time.Instant;

/** A ride as a bike computer writes it: FIT file id, one record a second, a session summary. */
public final class RideFit {
    private RideFit() {}

    /** seconds of riding from start: power as given per second (cycled), HR 120..(120+seconds%60), 90 rpm, 30 km/h, altitude rising 1 m/min. */
    public static byte[] ride(Instant start, int seconds, int... watts) {
        // Passes no start point, so the records carry no latitude or longitude.
        return ride(null, start, seconds, watts);
    }

    /** The same ride heading due north from {lat, lon} (null: no positions). */
    public static byte[] ride(double[] from, Instant start, int seconds, int... watts) {
        BufferEncoder enc = new BufferEncoder(Fit.ProtocolVersion.V2_0);
        FileIdMesg id = new FileIdMesg();
        id.setType(File.ACTIVITY);
        id.setManufacturer(Manufacturer.DEVELOPMENT);
        id.setProduct(1);
        id.setSerialNumber(1L);
        id.setTimeCreated(new DateTime(start));
        enc.write(id);
        long sum = 0;
        int max = 0;
        for (int i = 0; i < seconds; i++) {
            // Watts repeat by index: with (150, 250), even seconds get 150 and odd ones 250. An
            // empty array makes i % 0 throw once seconds is positive.
            int w = watts[i % watts.length];
            RecordMesg r = new RecordMesg();
            r.setTimestamp(new DateTime(start.plusSeconds(i)));
            r.setPower(w);
            r.setHeartRate((short) (120 + i % 60));
            r.setCadence((short) 90);
            r.setSpeed(8.333f);
            r.setDistance(i * 8.333f);
            r.setAltitude(100f + i / 60f);
            if (from != null) {
                // Latitude advances 8.333 m a second at 111195 m per degree, then becomes FIT
                // semicircles (degrees × 2^31 / 180); longitude stays at the start.
                r.setPositionLat((int) Math.round((from[0] + i * 8.333 / 111195) * 2147483648.0 / 180));
                r.setPositionLong((int) Math.round(from[1] * 2147483648.0 / 180));
            }
            enc.write(r);
            sum += w;
            max = Math.max(max, w);
        }
        SessionMesg s = new SessionMesg();
        s.setTimestamp(new DateTime(start.plusSeconds(seconds)));
        s.setStartTime(new DateTime(start));
        s.setSport(Sport.CYCLING);
        s.setTotalElapsedTime((float) seconds);
        s.setTotalTimerTime((float) seconds);
        s.setTotalDistance(seconds * 8.333f);
        s.setAvgSpeed(8.333f);
        s.setMaxSpeed(8.333f);
        // This is long division, so seconds must be above zero: 120 s of 150/250 W sums to 24000,
        // giving 200.
        s.setAvgPower((int) (sum / seconds));
        s.setMaxPower(max);
        s.setNormalizedPower((int) (sum / seconds));
        s.setAvgHeartRate((short) 150);
        s.setMaxHeartRate((short) 179);
        s.setAvgCadence((short) 90);
        s.setMaxCadence((short) 90);
        // Whole metres of the 1 m/min rise: 600 s gives 10 and 90 s gives 1.
        s.setTotalAscent(seconds / 60);
        s.setMaxAltitude(100f + seconds / 60f);
        s.setMinAltitude(100f);
        s.setAvgAltitude(100f + seconds / 120f);
        enc.write(s);
        return enc.close();
    }
}
