/*
 * Wraps a MutableList of CourseModel entries so callers can edit it in place.
 */
package com.oblebex.rider.entity

data class OwnerCourses(
    var course: MutableList<CourseModel>
)
