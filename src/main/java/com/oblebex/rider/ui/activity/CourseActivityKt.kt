/*
 * Declares integer codes 1 and 2 for the official and custom course types.
 */
@file:JvmName("CourseActivityKt")

package com.oblebex.rider.ui.activity

const val COURSE_TYPE_OFFICIAL = 1
const val COURSE_TYPE_CUSTOM = 2
