/*
 * Groups course items with totals and the user's FTP, and saves them as JSON in the app's external
 * files directory.
 */
package com.oblebex.rider.entity

import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.utils.LogHelper
import com.google.gson.Gson
import java.io.File

data class CourseData(
    val courseItems: List<CourseItem>,
    val totalTimes: Int,
    val totalStep: Int,
    val userFTP: Int
) {
    fun writeCourseDataToFile(courseData: CourseData, courseName: String): String {
        // The file name joins the given name with the argument's totalTimes, so "Hill" and 1800
        // give Hill_1800.ccjson. An existing file with that name is overwritten.
        val jsonName = "$courseName"+"_"+"${courseData.totalTimes}.ccjson"
        val exportDir = ContextProvider.applicationContext.getExternalFilesDir(null)
        val exportFile = File(exportDir, jsonName)
        val json = Gson().toJson(courseData)
        exportFile.writeText(json)
        LogHelper.logd("CourseData", "Course data written to file: ${exportFile.absolutePath}, json = $json")
        return exportFile.absolutePath
    }
}
