/*
 * Shows the date, time and speed of a highlighted chart entry in a popup inflated from
 * score_marker_view, taking the values from the ScoreData stored on the Entry. The library calls
 * refreshContent with the entry and then draws the marker at the point. getOffset and draw place
 * it above the point and within the chart's width.
 */
package com.oblebex.rider.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.oblebex.rider.R
import com.oblebex.rider.entity.ScoreData
import com.oblebex.rider.extensions.ResUtil
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import java.util.Locale

class ScoreMarkView(context: Context) : MarkerView(context, R.layout.score_marker_view) {

    private val container: ConstraintLayout = findViewById(R.id.container)

    private val tvDate: TextView = findViewById(R.id.tvDate)

    private val tvTimeTitle: TextView = findViewById(R.id.tvTimeTitle)

    private val tvTime: TextView = findViewById(R.id.tvTime)

    private val tvSpeedTitle: TextView = findViewById(R.id.tvSpeedTitle)

    private val tvSpeed: TextView = findViewById(R.id.tvSpeed)

    init {
        tvTimeTitle.text = ResUtil.getString(R.string.time)
        tvSpeedTitle.text = ResUtil.getString(R.string.chart_speed)
    }

    private fun formatTime(time: Long): String {
        val totalSeconds = time / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else if (minutes > 0) {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        } else {
            String.format(Locale.US, "0:%02d", seconds)
        }
    }

    /**
     * Shifts the marker up by its full height so its bottom edge sits at the point.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(0f, -height.toFloat())
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        var x = posX
        // Needs chartView to be set by the owning chart; without it nothing is drawn.
        val chartV = chartView ?: return
        val chartWidth = chartV.width.toFloat()
        val selfWidth = width.toFloat()
        // Keep the marker inside the chart horizontally
        if (x + selfWidth > chartWidth) {
            // Flips the marker to the left of the point. For example, with a chart 300 px wide and
            // a marker 100 px wide, posX 250 gives 350 > 300, so x becomes 150.
            x -= selfWidth
        } else if (x < 0) {
            x = 0f
        }
        super.draw(canvas, x, posY)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val data = e?.data
        // An entry without ScoreData returns here, which leaves the previous entry's text in place
        // and skips the library refresh.
        val scoreData = if (data is ScoreData) data else return
        tvDate.text = scoreData.formatDateYMD
        tvTime.text = scoreData.formatTime
        tvSpeed.text = scoreData.formatSpeed

        // Measuring with no limits gives the width the texts need. That width is then written to
        // the layout params so the marker fits its content.
        val w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        container.measure(w, h)

        container.layoutParams.apply {
            width = container.measuredWidth
            container.layoutParams = this
        }

        super.refreshContent(e, highlight)
    }

}
