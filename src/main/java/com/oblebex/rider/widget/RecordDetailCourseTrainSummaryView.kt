/*
 * Scales both layers to one frame: x runs over the longer of the course and the ride, and y runs
 * up to the highest of the course's peak % FTP and the ride's maxPower as % FTP. setData stores
 * the inputs and redraws. onDraw fills one zone-coloured shape per course segment, then strokes
 * the ride's power over it as a white line.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.repo.local.CourseCalculateTool

/**
 * A finished ride's course: the course segments (power as % of FTP, coloured by zone) with the
 * ride's own power drawn over them on the same time and % FTP scale.
 */
class RecordDetailCourseTrainSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var courseModel: CourseModel? = null
    private var rideRecord: RideRecord? = null
    private var sportSeconds = 0
    private var maxPower = 0f
    private var ftp = 0

    /** sportTime is "h:mm:ss"; maxPower is the ride's in W. */
    fun setData(courseModel: CourseModel?, rideRecord: RideRecord?, sportTime: String?, maxPower: Float, ftp: Int) {
        this.courseModel = courseModel
        this.rideRecord = rideRecord
        // Each field is taken in base 60, so "1:02:03" gives (1*60+2)*60+3 = 3723 s; a non-numeric
        // field counts as 0, and a null time gives 0 s.
        sportSeconds = sportTime?.split(":")?.fold(0) { acc, s -> acc * 60 + (s.toIntOrNull() ?: 0) } ?: 0
        this.maxPower = maxPower
        this.ftp = ftp
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val course = courseModel ?: return
        // totalTimes wins when it is set, otherwise the segment times are summed; the floor of 1
        // keeps the later divisions off zero.
        val total = maxOf(course.totalTimes ?: course.courseItems.sumOf { it.times }, sportSeconds, 1).toFloat()
        val ftpValue = if (ftp > 0) ftp else 1
        // For example, a course peaking at 80 % with ftp 150 and maxPower 180 W gives top =
        // max(80, 120, 1) = 120.
        val top = maxOf(course.courseItems.maxOfOrNull { it.maxPower } ?: 0.0, maxPower * 100.0 / ftpValue, 1.0).toFloat()
        val w = width.toFloat()
        val h = height.toFloat()
        paint.style = Paint.Style.FILL
        var t = 0
        course.courseItems.forEach {
            val x0 = t * w / total
            t += it.times
            val x1 = t * w / total
            path.reset()
            path.moveTo(x0, h)
            path.lineTo(x0, h - (it.leftPower / top * h).toFloat())
            path.lineTo(x1, h - (it.rightPower / top * h).toFloat())
            path.lineTo(x1, h)
            paint.color = ResUtil.getColor(CourseCalculateTool.getPowerIntervalColor(CourseCalculateTool.getPowerInterval(it.maxPower), false))
            canvas.drawPath(path, paint)
        }
        val points = rideRecord?.points ?: return
        if (points.size < 2) return
        // The ride covers only its share of the width, with its points spread evenly by index.
        val rideWidth = sportSeconds * w / total
        path.reset()
        points.forEachIndexed { i, p ->
            val x = i * rideWidth / (points.size - 1)
            val y = h - p.power * 100f / ftpValue / top * h
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.displayMetrics.density
        paint.color = Color.WHITE
        canvas.drawPath(path, paint)
    }
}
