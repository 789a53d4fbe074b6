/*
 * Persists app data as JSON files in the app's private files directory using one Gson instance:
 * the official course list, the owner's own course list, and two standalone integers. The official
 * course file's name carries the suffix from LocalUtil. Each writer overwrites its whole file with
 * the serialized value. Each reader joins the file's lines and parses them, turning any failure
 * into null or a default. Owner courses change by read-modify-write, so saveOwnerCourses and
 * deleteOwnerCourses reread the file before rewriting it.
 */
package com.oblebex.rider.repo.local

import android.content.Context
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.OfficialCourses
import com.oblebex.rider.entity.OwnerCourses
import com.oblebex.rider.utils.LocalUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class FileStorage {
    val gson: Gson = GsonBuilder().create()


    /**
     * Any failure while writing is swallowed, and the caller isn't told.
     */
    fun writerForOfficialCourses(context: Context, courese: OfficialCourses) {
        val s = gson.toJson(courese)
        try {
            File(context.filesDir, "officialCourses${LocalUtil.getLocalSuffix()}.json").writeText(s)
        } catch (e: Exception) {

        }
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON, and also when it is
     * empty, since Gson returns null for empty input. Lines are joined with no separator. line
     * starts as an empty string, so the first append adds nothing.
     */
    fun readForOfficialCourses(context: Context): OfficialCourses? {
        return try {
            val file = File(context.filesDir, "officialCourses${LocalUtil.getLocalSuffix()}.json")
            val reader = BufferedReader(FileReader(file.path))
            var line: String? = ""
            val stringBuilder = StringBuilder()
            reader.use {
                while (line != null) {
                    stringBuilder.append(line)
                    line = reader.readLine()
                }
            }
            val s = stringBuilder.toString()
            gson.fromJson(s, OfficialCourses::class.java)
        } catch (e: Exception) {
            null

        }
    }


    /**
     * There is no duplicate check, so saving the same course twice stores it twice.
     * deleteOwnerCourses later removes every copy that shares its timestamp.
     */
    fun saveOwnerCourses(context: Context, course: CourseModel) {
        // Read-modify-write: a missing file starts a list holding only this course; a file that
        // exists but can't be read is left as it is, and the course isn't saved.
        val readForOwnerCourses = readForOwnerCourses(context)
        if (readForOwnerCourses == null && File(context.filesDir, "ownersCourses.json").exists()) return
        val string: String
        string = if (readForOwnerCourses == null) {
            val mutableList = ArrayList<CourseModel>()
            mutableList.add(course)
            val ownerCourses = OwnerCourses(mutableList)
            gson.toJson(ownerCourses)
        } else {
            // The parsed list is changed in place, so the whole object read from the file is
            // written back with the new course at the end.
            val courseList = readForOwnerCourses.course
            courseList.add(course)
            gson.toJson(readForOwnerCourses)
        }
        try {
            File(context.filesDir, "ownersCourses.json").writeText(string)
        } catch (e: Exception) {

        }
    }

    fun readForOwnerCourses(context: Context): OwnerCourses? {
        return try {
            val file = File(context.filesDir, "ownersCourses.json")
            val reader = BufferedReader(FileReader(file.path))
            var line: String? = ""
            val stringBuilder = StringBuilder()
            reader.use {
                while (line != null) {
                    stringBuilder.append(line)
                    line = reader.readLine()
                }
            }
            val s = stringBuilder.toString()
            gson.fromJson(s, OwnerCourses::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Removes every course whose timestamp equals the given one, so the timestamp acts as the
     * identity key. Returns the list as rewritten, or null if the file couldn't be read.
     */
    fun deleteOwnerCourses(context: Context, course: CourseModel): OwnerCourses? {
        val courses = readForOwnerCourses(context)
        courses?.course?.removeAll { item ->
            item.timestamp == course.timestamp
        }
        // Written even when nothing could be read
        val s = gson.toJson(courses)
        try {
            File(context.filesDir, "ownersCourses.json").writeText(s)
        } catch (e: Exception) {

        }
        return courses
    }



    fun writerForNumber(context: Context, i: Int) {
        val s = gson.toJson(i)
        try {
            File(context.filesDir, "number.json").writeText(s)
        } catch (e: Exception) {

        }
    }

    /**
     * Returns the stored value plus one, so a file holding 4 gives 5. An empty file gives 0, and a
     * missing or unparseable file gives 1.
     */
    fun readForNumber(context: Context): Int {
        return try {
            val file = File(context.filesDir, "number.json")
            val reader = BufferedReader(FileReader(file.path))
            var line: String? = ""
            val stringBuilder = StringBuilder()
            reader.use {
                while (line != null) {
                    stringBuilder.append(line)
                    line = reader.readLine()
                }
            }
            val s = stringBuilder.toString()
            gson.fromJson(s, Int::class.java)?.plus(1) ?: 0
        } catch (e: Exception) {
            1
        }
    }



    fun writerForPower(context: Context, i: Int) {
        val s = gson.toJson(i)
        try {
            File(context.filesDir, "power.json").writeText(s)
        } catch (e: Exception) {

        }
    }

    /**
     * Returns the stored value unchanged, or 150 when the file is empty, missing or unparseable.
     */
    fun readForPower(context: Context): Int {
        return try {
            val file = File(context.filesDir, "power.json")
            val reader = BufferedReader(FileReader(file.path))
            var line: String? = ""
            val stringBuilder = StringBuilder()
            reader.use {
                while (line != null) {
                    stringBuilder.append(line)
                    line = reader.readLine()
                }
            }
            val s = stringBuilder.toString()
            gson.fromJson(s, Int::class.java) ?: 150
        } catch (e: Exception) {
            150
        }
    }
}
