/*
 * Holds the app-wide official course list and current FTP, paints one course segment as coloured
 * slices on a canvas, and stores FTP and official courses through FileStorage. drawNormalCourse
 * turns a segment's power change from left to right into pixel steps and fills one polygon per
 * power slice, so a caller drawing a whole course calls it once per segment with adjacent
 * coordinates. saveOfficialCourses either adopts the stored list or, when none is stored, builds
 * six built-in courses in a background coroutine, computes their metrics from ftp, saves them and
 * only then replaces officialCourse. Both shared fields are plain mutable vars on a singleton with
 * no synchronisation.
 */
package com.oblebex.rider.repo.local

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.core.graphics.ColorUtils
import com.oblebex.rider.R
import com.oblebex.rider.entity.CourseContent
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.entity.OfficialCourses
import com.oblebex.rider.extensions.ResUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Shared state lasts for the whole process: officialCourse starts as an empty list until
 * saveOfficialCourses assigns it, and ftp starts at 150.0 until something writes it.
 */
object CourseHelper {



    /**
     * 官方课程
     */
    var officialCourse = OfficialCourses(arrayListOf())

    /**
     * 当前的FTP
     */
    var ftp = 150.0

    /**
     * 绘制课程
     *
     * @param canvas 要在那个画板上绘制
     * @param content 一个的数据段的数据
     * @param startX 前一个数据段的开始x坐标
     * @param endX 当前数据段的结束x坐标
     * @param startY 前一个数据段的开始y坐标
     * @param endY 当前数据段的结束y坐标
     * @param originY 绘制原点的y坐标
     * @param paint 画笔
     * @param path 路径
     * @param isPowerPoint 功率点，非功率点
     */
    fun drawNormalCourse(
        canvas: Canvas,
        content: CourseContent,
        startX: Float,
        endX: Float,
        startY: Float,
        endY: Float,
        originY: Float,
        paint: Paint,
        path: Path,
        isPowerPoint: Boolean = true
    ) {
        // Number of power units the segment climbs or falls, used as the divisor that maps power
        // change to pixels; a flat segment gives 0 here.
        val xWithOrigin = abs(content.rightPower - content.leftPower).toFloat()
        // Picks which slice edge anchors the offsets below: minPower when power rises, maxPower
        // when it falls.
        val isPowerIncrease = content.rightPower > content.leftPower
        // Pixels per power unit along x and y; they stay 0 for a flat segment, so no division by a
        // zero power range takes place, and the flat case below uses the full span instead.
        var xUnit = 0f
        var yUnit = 0f
        if (content.rightPower != content.leftPower) {
            // Worked example: leftPower 50, rightPower 75, startX 0 and endX 100 give xWithOrigin
            // 25 and xUnit 4 px per power unit; with startY 200 and endY 100, yUnit is -4.
            xUnit = (endX - startX) / xWithOrigin
            yUnit = (endY - startY) / xWithOrigin
        }
        val sliceList = content.powerSliceList
        // One polygon per slice, each filled separately; list order sets paint order, so later
        // slices draw over earlier ones where they overlap.
        sliceList.forEachIndexed { i, slice ->
            path.reset()
            // Distance in power units from the first slice to this one; slice 0 always gets dx 0
            // and starts at startX.
            var dx: Float
            if (isPowerIncrease) {
                // Continuing the example, if slice 0 has minPower 50 and this slice has minPower
                // 60, dx is 10.
                dx = abs(content.powerSliceList[i].minPower - content.powerSliceList[0].minPower).toFloat()
            } else {
                dx = abs(content.powerSliceList[i].maxPower - content.powerSliceList[0].maxPower).toFloat()
            }
            // With dx 10, xUnit 4 and yUnit -4, cx is 40 and cy is 160, so the slice's top edge
            // lies on the straight line from (startX, startY) to (endX, endY).
            val cx = startX + dx * xUnit
            val cy = startY + dx * yUnit
            // Starting at the baseline makes the shape reach down to originY instead of being a
            // thin line along the top.
            path.moveTo(cx, originY)
            path.lineTo(cx, cy)

            // Slice width in power units, e.g. a slice from 60 to 70 gives 10, which at 4 px per
            // unit is 40 px wide.
            val xPointStep = abs(slice.maxPower - slice.minPower).toFloat()
            // A flat segment has no power units to scale by, so each slice spans the whole segment
            // from startX to endX; with several slices they all cover the same area and later ones
            // paint over earlier ones.
            val lineCurrentX = if (content.rightPower == content.leftPower) {
                endX - startX
            } else {
                xPointStep * xUnit
            }
            // Same choice for the vertical change: the full endY - startY when flat, otherwise in
            // proportion to the slice width.
            val lineCurrentY = if (content.rightPower == content.leftPower) {
                endY - startY
            } else {
                xPointStep * yUnit
            }
            // Top-right corner, then down to the baseline; if the caller's paint uses a fill
            // style, drawPath closes the shape back to (cx, originY).
            path.lineTo(cx + lineCurrentX, cy + lineCurrentY)
            path.lineTo(cx + lineCurrentX, originY)
            // Power points use the slice colour unchanged; otherwise the same colour gets alpha 77
            // out of 255, about 30% opacity. The caller's paint keeps the last slice's colour
            // after this returns.
            if (isPowerPoint) {
                paint.color = ResUtil.getColor(slice.color)
            } else {
                paint.color = ColorUtils.setAlphaComponent(ResUtil.getColor(slice.color), 77)
            }
            // path is reset at the top of each iteration, so the caller's Path object holds only
            // the last slice afterwards.
            canvas.drawPath(path, paint)
        }

    }


    /**
     * 保存当前使用的FTP
     */
    fun saveFTP(context:Context){
        // A new FileStorage per call; ftp is truncated to an Int, so 150.9 is written as 150.
        val fileStorage = FileStorage()
        fileStorage.writerForPower(context, ftp.toInt())
    }

    /**
     * 读取，没有官方自定义课程的话，初始化创建并保存
     */
    fun saveOfficialCourses(context:Context) {
        val fileStorage = FileStorage()
        // The read happens on the calling thread; only the rebuild below runs in a coroutine.
        val offCourse = fileStorage.readForOfficialCourses(context)
        // An empty stored list is treated the same as no stored list, so the built-in courses are
        // rebuilt and written over it.
        if (offCourse==null || offCourse.course.isEmpty()) {
            // GlobalScope ties the work to no lifecycle: the function returns before
            // officialCourse is replaced, so a caller reading officialCourse right after this call
            // may still see the previous list, and the captured context stays referenced until the
            // coroutine ends.
            GlobalScope.launch {

                // Each course is a list of CourseContent segments in play order; the second
                // CourseModel argument runs 1 to 6, matching the order in which the courses go
                // into the final list.
                val courses = arrayListOf<CourseContent>(
                        CourseContent(2100, 65.0, 65.0),
                        CourseContent(1800, 70.0, 70.0),
                        CourseContent(1200, 75.0, 75.0),
                        CourseContent(900, 80.0, 84.0),
                )

                // Every course goes through the same steps: getPowerRange on the model, then
                // getPowerSlice, then minPower and maxPower set by hand, then NP, IF and TSS from
                // the current ftp.
                val c1 = CourseCalculateTool.getPowerRange(
                    CourseModel(
                        context.getString(R.string.course_helper_basic_zone_2_1),
                        1,
                        courses
                    )
                ).apply {
                    CourseCalculateTool.getPowerSlice(this)
                    // The hand-set bounds equal the lowest and highest values in the segment list
                    // above, 65 and 84 here; changing a segment's values means updating these two
                    // lines to match.
                    minPower = 65.0
                    maxPower = 84.0
                    // Metrics use ftp as read when the coroutine runs, 150.0 unless it was changed
                    // earlier, so the stored values reflect that FTP and are not recomputed when
                    // the list is later loaded from file.
                    trainingNP = CourseCalculateTool.calculateNP(this, ftp)
                    trainingIF = CourseCalculateTool.calculateIF(this, ftp)
                    trainingTss = CourseCalculateTool.calculateTSS(this, ftp)
                }

                val c2 = CourseCalculateTool.getPowerRange(
                    CourseModel(
                        context.getString(R.string.course_helper_basic_zone_2_2),
                        2,
                        arrayListOf<CourseContent>(
                            CourseContent(1800, 50.0, 75.0),
                            CourseContent(300, 70.0, 70.0),
                            CourseContent(300, 80.0, 80.0),
                            CourseContent(300, 70.0, 70.0),
                            CourseContent(300, 80.0, 80.0),
                            CourseContent(300, 70.0, 70.0),
                            CourseContent(300, 80.0, 80.0),
                            CourseContent(300, 70.0, 70.0),
                            CourseContent(300, 80.0, 80.0),
                            CourseContent(300, 70.0, 70.0),
                            CourseContent(300, 80.0, 80.0),
                            CourseContent(300, 70.0, 70.0),
                            CourseContent(300, 80.0, 80.0),
                            CourseContent(600, 65.0, 50.0),
                        )
                    )
                ).apply {
                    CourseCalculateTool.getPowerSlice(this)
                    // Bounds 50 and 80 cover the opening ramp start, the alternating 70 and 80
                    // blocks and the 50 at the end of the last segment.
                    minPower = 50.0
                    maxPower = 80.0
                    trainingNP = CourseCalculateTool.calculateNP(this, ftp)
                    trainingIF = CourseCalculateTool.calculateIF(this, ftp)
                    trainingTss = CourseCalculateTool.calculateTSS(this, ftp)
                }

                val c3 = CourseCalculateTool.getPowerRange(
                    CourseModel(
                        context.getString(R.string.course_helper_improve_zone_4_1),
                        3,
                        arrayListOf<CourseContent>(
                            CourseContent(600, 50.0, 80.0),
                            CourseContent(120, 55.0, 55.0),
                            CourseContent(600, 88.0, 88.0),
                            CourseContent(120, 55.0, 55.0),
                            CourseContent(600, 90.0, 90.0),
                            CourseContent(120, 55.0, 55.0),
                            CourseContent(600, 93.0, 93.0),
                            CourseContent(120, 55.0, 55.0),
                            CourseContent(600, 93.0, 93.0),
                            CourseContent(120, 55.0, 55.0),
                            CourseContent(600, 90.0, 90.0),
                            CourseContent(120, 55.0, 55.0),
                            CourseContent(600, 88.0, 88.0),
                            CourseContent(120, 50.0, 50.0),
                        )
                    )
                ).apply {
                    CourseCalculateTool.getPowerSlice(this)
                    // 93 is the highest block in the list, and 50 appears at both ends.
                    minPower = 50.0
                    maxPower = 93.0
                    trainingNP = CourseCalculateTool.calculateNP(this, ftp)
                    trainingIF = CourseCalculateTool.calculateIF(this, ftp)
                    trainingTss = CourseCalculateTool.calculateTSS(this, ftp)
                }

                val c4 = CourseCalculateTool.getPowerRange(
                    CourseModel(
                        context.getString(R.string.course_helper_improve_zone_4_2),
                        4,
                        arrayListOf<CourseContent>(
                            CourseContent(900, 50.0, 55.0),
                            CourseContent(180, 90.0, 90.0),
                            CourseContent(120, 56.0, 56.0),
                            CourseContent(180, 90.0, 90.0),
                            CourseContent(120, 56.0, 56.0),
                            CourseContent(180, 90.0, 90.0),
                            CourseContent(120, 56.0, 56.0),
                            CourseContent(180, 90.0, 90.0),
                            CourseContent(120, 56.0, 56.0),
                            CourseContent(180, 90.0, 90.0),
                            CourseContent(120, 56.0, 56.0),
                            CourseContent(180, 90.0, 90.0),
                            CourseContent(120, 56.0, 56.0),
                            CourseContent(180, 90.0, 90.0),
                            CourseContent(120, 56.0, 56.0),
                            CourseContent(180, 90.0, 90.0),
                            CourseContent(120, 56.0, 56.0),
                            CourseContent(900, 55.0, 50.0),
                        )
                    )
                ).apply {
                    CourseCalculateTool.getPowerSlice(this)
                    // 90 is the repeated work block; 50 is the lowest value, at the start and end.
                    minPower = 50.0
                    maxPower = 90.0
                    trainingNP = CourseCalculateTool.calculateNP(this, ftp)
                    trainingIF = CourseCalculateTool.calculateIF(this, ftp)
                    trainingTss = CourseCalculateTool.calculateTSS(this, ftp)
                }

                val c5 = CourseCalculateTool.getPowerRange(
                    CourseModel(
                        context.getString(R.string.course_helper_interval_zone_6_1),
                        5,
                        arrayListOf<CourseContent>(
                            CourseContent(300, 50.0, 60.0),
                            CourseContent(180, 75.0, 90.0),
                            CourseContent(60, 55.0, 55.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(240, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(840, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(15, 150.0, 150.0),
                            CourseContent(45, 50.0, 50.0),
                            CourseContent(300, 65.0, 50.0),
                        )
                    )
                ).apply {
                    CourseCalculateTool.getPowerSlice(this)
                    // 150 is the short repeated block and the highest value of any built-in
                    // course.
                    minPower = 50.0
                    maxPower = 150.0
                    trainingNP = CourseCalculateTool.calculateNP(this, ftp)
                    trainingIF = CourseCalculateTool.calculateIF(this, ftp)
                    trainingTss = CourseCalculateTool.calculateTSS(this, ftp)
                }

                val c6 = CourseCalculateTool.getPowerRange(
                    CourseModel(
                        context.getString(R.string.course_helper_interval_zone_6_2),
                        6,
                        arrayListOf<CourseContent>(
                            CourseContent(480, 40.0, 80.0),
                            CourseContent(180, 55.0, 55.0),
                            CourseContent(30, 125.0, 125.0),
                            CourseContent(15, 55.0, 55.0),
                            CourseContent(30, 125.0, 125.0),
                            CourseContent(15, 55.0, 55.0),
                            CourseContent(30, 125.0, 125.0),
                            CourseContent(15, 55.0, 55.0),
                            CourseContent(30, 125.0, 125.0),
                            CourseContent(15, 55.0, 55.0),
                            CourseContent(30, 125.0, 125.0),
                            CourseContent(15, 55.0, 55.0),
                            CourseContent(480, 55.0, 55.0),
                            CourseContent(120, 115.0, 115.0),
                            CourseContent(180, 55.0, 55.0),
                            CourseContent(120, 115.0, 115.0),
                            CourseContent(300, 55.0, 35.0),
                        )
                    )
                ).apply {
                    CourseCalculateTool.getPowerSlice(this)
                    // 35 comes from the final ramp down from 55 and is below the opening 40, so
                    // here the minimum is not the first segment's start.
                    minPower = 35.0
                    maxPower = 125.0
                    trainingNP = CourseCalculateTool.calculateNP(this, ftp)
                    trainingIF = CourseCalculateTool.calculateIF(this, ftp)
                    trainingTss = CourseCalculateTool.calculateTSS(this, ftp)
                }

                // List order decides the order in which the courses appear in officialCourse.
                val newCourse = OfficialCourses(arrayListOf(c1, c2, c3, c4, c5, c6))
                // The list is saved before officialCourse is assigned, so once the write succeeds
                // a later call finds a non-empty list and takes the else branch instead of
                // rebuilding.
                fileStorage.writerForOfficialCourses(context, newCourse)
                // Assigned on the coroutine's thread, not the caller's.
                officialCourse = newCourse
            }
        } else {
            // The stored list is used as it is, with its saved metrics, whatever ftp currently
            // holds.
            officialCourse = offCourse
        }
    }

}
