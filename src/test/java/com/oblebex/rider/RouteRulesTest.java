/*
 * Unit tests of route geometry through the GoogleCoordinateConverter singleton and
 * RoadBookDetailViewModel. Encoded polylines at five decimal places round-trip exactly. WGS-84
 * points shift to GCJ-02 by a few hundred metres and come back to within 1e-6 degrees, and
 * distances come out in metres on the ground. GPX parsing fills gaps from the previous point
 * before converting positions.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblebex.rider.entity.LatLong;
import com.oblebex.rider.repo.network.google.GoogleCoordinateConverter;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

/** The route rules: encoded polylines, the WGS-84 / GCJ-02 conversions and the route GPX. */
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
public class RouteRulesTest {
    private static final GoogleCoordinateConverter G = GoogleCoordinateConverter.INSTANCE;

    @After
    public void tearDown() {
        StartApp.reset();
    }

    @Test
    public void polylinesDecodeAndEncodeBack() {
        // The format's own example: (38.5, -120.2), (40.7, -120.95), (43.252, -126.453).
        String s = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";
        // Precision 5 scales by 1e5, so each coordinate is stored as a whole number of 0.00001
        // degrees.
        List<LatLong> pts = G.decodePolylineJson(s, 5);
        assertEquals(Arrays.asList(new LatLong(38.5, -120.2), new LatLong(40.7, -120.95), new LatLong(43.252, -126.453)), pts);
        assertEquals(s, G.encodePolyline(pts));
        // 0.29 * 1e5 is 28999.99… in doubles: it still encodes as 29000 and decodes as 0.29.
        List<LatLong> small = Arrays.asList(new LatLong(0.29, 116.3975), new LatLong(-0.29, 116.39749));
        assertEquals(small, G.decodePolylineJson(G.encodePolyline(small), 5));
    }

    @Test
    public void gcj02IsWgs84MovedAFewHundredMetresAndBack() {
        Pair<Double, Double> gcj = G.wgs84ToGcj02(39.9087, 116.3975);
        double moved = G.calculateDistance(39.9087, 116.3975, gcj.getFirst(), gcj.getSecond());
        assertTrue(String.valueOf(moved), moved > 300 && moved < 800);
        Pair<Double, Double> back = G.gcj02ToWgs84(gcj.getFirst(), gcj.getSecond());
        // The inverse undoes the shift to within 1e-6 degrees, about 0.1 m of latitude.
        assertEquals(39.9087, back.getFirst(), 1e-6);
        assertEquals(116.3975, back.getSecond(), 1e-6);
        // One degree of latitude along a meridian.
        assertEquals(111195, G.calculateDistance(30, 120, 31, 120), 1);
    }

    @Test
    public void gpxPointsCarryTheLastHeightAndDistanceAndMoveToTheMapDatum() throws Exception {
        java.io.File f = java.io.File.createTempFile("route", ".gpx");
        java.nio.file.Files.writeString(f.toPath(), "<gpx><trk><trkseg>"
                + "<trkpt lat=\"39.9\" lon=\"116.4\"><ele>50.5</ele><dis>0.0</dis></trkpt>"
                + "<trkpt lat=\"39.91\" lon=\"116.4\"><dis>1111.9</dis></trkpt>"
                + "<trkpt lat=\"39.92\" lon=\"116.4\"><ele>70</ele></trkpt></trkseg></trk></gpx>");
        List<com.oblebex.rider.entity.Elevation> pts = new com.oblebex.rider.model.RoadBookDetailViewModel().parseGpx(f.getPath());
        // The second point has no ele and takes 50.5 from the first; the third has no dis and
        // keeps 1111.9 from the second.
        assertEquals(3, pts.size());
        assertEquals(50.5, pts.get(1).getEle(), 0);
        assertEquals(1111.9, pts.get(2).getDis(), 0);
        assertEquals(70, pts.get(2).getEle(), 0);
        // Parsed positions are moved to GCJ-02 with the same conversion.
        Pair<Double, Double> gcj = G.wgs84ToGcj02(39.91, 116.4);
        assertEquals(gcj.getFirst(), pts.get(1).getLat(), 1e-9);
        assertEquals(gcj.getSecond(), pts.get(1).getLon(), 1e-9);
    }
}
