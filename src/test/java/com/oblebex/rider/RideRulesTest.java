/*
 * Unit tests under Robolectric for the rules the screens rely on: DateUtil's month lengths and
 * week grids, power zones from CourseCalculateTool against the FTP in GlobalValue, distance and
 * temperature formatting in metric and imperial units, and FitParser reading a file built by
 * RideFit. Two tests change the GlobalValue singleton, so tearDown puts the unit type and FTP back
 * before the next test.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblebex.rider.entity.FitRecordInfo;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.repo.local.CourseCalculateTool;
import com.oblebex.rider.entity.PowerInterval;
import com.oblebex.rider.ui.fragment.DayInfo;
import com.oblebex.rider.utils.DateUtil;
import com.oblebex.rider.utils.FitParser;
import com.oblebex.rider.utils.UnitUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.util.List;

/** The rules the ride screens rest on: calendar helpers, power zones, units and the FIT parser. */
@RunWith(RobolectricTestRunner.class)
public class RideRulesTest {

    @After
    public void tearDown() {
        // GlobalValue lives for the whole process, so without these resets the imperial unit type
        // and the 200 W FTP set below would carry into later tests.
        GlobalValue.INSTANCE.setUnitType(0);
        GlobalValue.INSTANCE.setFTP(150f);
        StartApp.reset();
    }

    @Test
    public void monthLengthsAndWeeks() {
        DateUtil d = DateUtil.INSTANCE;
        // Months are 1-based: 2 is February, giving 29 days in a leap year and 28 otherwise.
        assertEquals(29, d.getMonthDays(2024, 2));
        assertEquals(28, d.getMonthDays(2023, 2));
        assertEquals(30, d.getMonthDays(2026, 4));
        assertEquals(31, d.getMonthDays(2026, 12));
        assertEquals(0, d.getStartWeekDayOfMonth(2026, 2)); // 1 Feb 2026 is a Sunday
        // Monday-first week of Wednesday 31 Dec 2025: Monday 29 Dec to Sunday 4 Jan.
        List<DayInfo> week = d.getCurrentWeekDays(new DayInfo(2025, 12, "31", false));
        assertEquals("29", week.get(0).getDayText());
        assertEquals(1, week.get(6).getMonth());
        assertEquals("4", week.get(6).getDayText());
        // Sunday-first weeks of this year up to today: the first begins on the Sunday on or before 1 January.
        List<List<DayInfo>> weeks = d.getAllWeeksToNow(LocalDate.now().getYear());
        LocalDate first = LocalDate.of(weeks.get(0).get(0).getYear(), weeks.get(0).get(0).getMonth(), Integer.parseInt(weeks.get(0).get(0).getDayText()));
        assertEquals(java.time.DayOfWeek.SUNDAY, first.getDayOfWeek());
        assertTrue(!first.isAfter(LocalDate.of(LocalDate.now().getYear(), 1, 1)) && first.plusDays(7).isAfter(LocalDate.of(LocalDate.now().getYear(), 1, 1)));
        DayInfo last = weeks.get(weeks.size() - 1).get(6);
        // The last week reaches today or later, so today's week is included whole.
        assertFalse(LocalDate.of(last.getYear(), last.getMonth(), Integer.parseInt(last.getDayText())).isBefore(LocalDate.now()));
    }

    @Test
    public void powerZonesAndUnitConversions() {
        GlobalValue.INSTANCE.setFTP(200f);
        CourseCalculateTool.Companion t = CourseCalculateTool.Companion;
        // With FTP 200 these are 50, 60, 80, 100, 115, 140 and 155 percent, and each must land in
        // the next PowerInterval by ordinal.
        double[] watts = {100, 120, 160, 200, 230, 280, 310};
        for (int z = 0; z < 7; z++) assertEquals(PowerInterval.values()[z], t.getFtpPowerInterval(watts[z]));
        assertEquals("10.00", UnitUtil.formatKiloMeter(10f));
        assertEquals("100.0", UnitUtil.formatMeterUnit(100f));
        // Unit type 1 switches to imperial: 10 km reads 6.21 and 100 m reads 328.1.
        // reformatKiloMeter goes the other way, so 10 × about 1.609 gives 16.1.
        GlobalValue.INSTANCE.setUnitType(1);
        assertEquals("6.21", UnitUtil.formatKiloMeter(10f));
        assertEquals("328.1", UnitUtil.formatMeterUnit(100f));
        assertEquals("68", UnitUtil.INSTANCE.formatTemperatureToFahrenheit(20f));
        assertEquals("16.1", UnitUtil.INSTANCE.reformatKiloMeter(10f));
    }

    @Test
    public void fitParserReadsTheSessionAndOneSampleASecond() throws Exception {
        File f = File.createTempFile("ride", ".fit");
        // 120 s alternating 150 and 250 W: max 250, min 150, one power and one speed sample a
        // second, and a heart rate starting at 120.
        Files.write(f.toPath(), RideFit.ride(Instant.parse("2026-03-01T08:00:00Z"), 120, 150, 250));
        FitRecordInfo info = FitParser.INSTANCE.parseFitFile(f.getPath());
        assertTrue(info.getFitPowerInfo().getContainPower());
        assertEquals(250, info.getFitPowerInfo().getMaxPower());
        assertEquals(150, info.getFitPowerInfo().getMinPower());
        assertEquals(120, info.getFitPowerInfo().getPowers().size());
        assertEquals(120, info.getHeartRateInfo().getMinHeartRate());
        assertEquals(120, info.getSpeedInfo().getSpeeds().size());
        // A file that is not FIT gives the empty summary.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        assertFalse(FitParser.INSTANCE.parseFitFile(f.getPath()).getFitPowerInfo().getContainPower());
    }
}
