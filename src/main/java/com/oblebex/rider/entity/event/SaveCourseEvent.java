package com.oblebex.rider.entity.event;

/** 保存课程，退出编辑 */
public final class SaveCourseEvent {
}
