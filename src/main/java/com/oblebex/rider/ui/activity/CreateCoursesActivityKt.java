/*
 * Integer codes for courses: types 0 to 3, modes 4 and 5.
 */
package com.oblebex.rider.ui.activity;

public final class CreateCoursesActivityKt {
    public static final int COURSE_TYPE_FTP = 0;
    public static final int COURSE_TYPE_NORMAL = 1;
    public static final int COURSE_TYPE_INTERVAL = 2;
    public static final int COURSE_TYPE_FREE = 3;
    public static final int COURSE_MODE_UNIFORM = 4;
    public static final int COURSE_MODE_CUSTOM = 5;
    /**
     * Shares the value 1 with COURSE_TYPE_NORMAL, so a stored 1 alone cannot tell the two apart.
     */
    public static final int COURSE_TYPE_WATT = 1;
}
