package com.oblebex.rider.model

/**
 * 实时课程信息
 */
class CourseRealTimeInfo(
    /**
     * 课程目标功率
     */
    var targetPower: String,

    /**
     * 课程输出功率
     */
    var power: Int,

    /**
     * 课程心率
     */
    var heartRate: Int,

    /**
     * 课程执行时间
     */
    var courseExecuteTime: Int,

    /**
     * 课程内容执行时间
     */
    var courseContentExecuteTime: Int,

    /**
     * 课程剩余时间
     */
    var remainCourseTime: Int,

    /**
     * 课程内容剩余时间
     */
    var remainCourseContentTime: Int
)
