/*
 * Declares a final class whose only constructor accepts two ids and four int course totals.
 */
package com.oblebex.rider.model;

public final class CourseResultInfo {
    public CourseResultInfo(
            int id,
            int courseId,
            int totalElapsedTime,
            int remainingDistance,
            int totalDescent,
            int totalAscent
    ) {
    }
}
