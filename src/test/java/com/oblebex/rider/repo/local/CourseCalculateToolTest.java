package com.oblebex.rider.repo.local;

import static org.junit.Assert.assertEquals;

import com.oblebex.rider.entity.CourseContent;
import com.oblebex.rider.entity.CourseModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Normalized power of a course: each 30 s block counts as its mean power. */
public class CourseCalculateToolTest {

    @Test
    public void normalizedPowerTakesTheMeanOfEachThirtySecondBlock() {
        // One 30 s block: 15 s at 100 % and 15 s at 50 % of a 200 W FTP, so its mean is 150 W.
        ArrayList<CourseContent> items = new ArrayList<>(List.of(new CourseContent(15, 100.0, 100.0),
                new CourseContent(15, 50.0, 50.0)));
        CourseModel course = new CourseModel("blocks", 1L, items);
        course.setTotalTimes(30);
        assertEquals(150.0, CourseCalculateTool.Companion.calculateNP(course, 200.0), 0.5);
    }
}
