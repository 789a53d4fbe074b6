/*
 * A fixed-width popup that shows details for a point in a course: the time, the target power at
 * that time, and the duration of the given interval. Labels and the rider's FTP are set once at
 * construction. showTipView fills the values and either opens the popup at the given coordinates
 * or moves it if it is already showing.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.oblebex.rider.R
import com.oblebex.rider.entity.CourseContent
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.repo.local.CourseCalculateTool
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

class CourseDetailTipFragment(context: Context, course: CourseModel) : PopupWindow(context) {
    var course: CourseModel = course
    private var ftp = 0

    private lateinit var tvTime: TextView
    private lateinit var labelTime: TextView
    private lateinit var tvFTp: TextView
    private lateinit var labelFTp: TextView
    private lateinit var tvPeriod: TextView
    private lateinit var labelPeriod: TextView

    init{
        // Read once, rounded to Int. Later changes to GlobalValue.FTP do not reach an existing
        // popup.
        ftp = GlobalValue.FTP.roundToInt()
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_course_detail_tip, null)
        tvTime = contentView.findViewById(R.id.tv_time)
        labelTime = contentView.findViewById(R.id.label_time)
        tvFTp = contentView.findViewById(R.id.tv_ftp)
        labelFTp = contentView.findViewById(R.id.label_ftp)
        tvPeriod = contentView.findViewById(R.id.tv_period)
        labelPeriod = contentView.findViewById(R.id.label_period)

        width = ScreenUtil.dp2px(context, 150F)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false
        setBackgroundDrawable(null)

        labelTime.text = "${context.resources.getString(R.string.time)}:"
        labelFTp.text = "${context.resources.getString(R.string.target_ftp)}:"
        labelPeriod.text = "${context.resources.getString(R.string.interval_time)}:"
    }

    fun showTipView(target: View, x: Float, y: Float, time: Int, content: CourseContent){
        tvTime.text = DateUtil.formatSecToHHMMSS(time.toLong())
        // The "power" entry for this time is scaled by ftp/100, so 75 with ftp 200 shows 150. A
        // missing entry shows 0.
        tvFTp.text = "${(CourseCalculateTool.getPowerForFTP(time, course)["power"] ?: 0) * ftp / 100}W"
        tvPeriod.text = DateUtil.formatSecToHHMMSS(content.times.toLong())
        // When already showing, only the position changes. The -1 width and height keep the
        // current size. Otherwise the popup opens at x, y in window coordinates, with no gravity
        // applied.
        if(isShowing){
            update(x.toInt(), y.toInt(), -1, -1)
        }else{
            showAtLocation(target, Gravity.NO_GRAVITY, x.toInt(), y.toInt())
        }
    }
}
