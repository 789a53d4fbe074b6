/*
 * Shows a tooltip with the highlighted point's distance and, optionally, its altitude. It keeps
 * the marker within the chart's horizontal bounds the same way ChartMarkerView does. Whether the
 * elevation group is shown is set from outside through isShowElevation.
 */
package com.oblebex.rider.widget.chart

import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.highlight.Highlight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.oblebex.rider.R
import com.oblebex.rider.utils.UnitConvertUtil
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry

@SuppressLint("ViewConstructor")
class ChartRoadBookMarkerView(
    context: Context,
    layoutRes: Int
) : MarkerView(context, layoutRes) {
    companion object {
        private const val TAG = "ChartRoadBookMarkerView"
    }

    private val tvDesc1: TextView = findViewById(R.id.tvDesc1)
    private val tvDesc2: TextView = findViewById(R.id.tvDesc2)
    private val groupElevation: Group = findViewById(R.id.groupElevation)
    /**
     * Read on every refreshContent, so a change shows at the next highlight. It is false by
     * default, which hides groupElevation.
     */
    var isShowElevation: Boolean = false

    /**
     * posY is ignored: the marker shifts left by its own width when it would cross the chart's
     * right edge, and otherwise clamps a negative x to 0.
     */
    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val chart = chartView ?: return
        val chartWidth = chart.width.toFloat()  // 图表的宽度

        val markerWidth = width.toFloat()
        val markerHeight = height.toFloat()

        var finalX = posX

        // 如果 marker 超出图表右边界，将其移到左侧
        if (finalX + markerWidth > chartWidth) {
            finalX -= markerWidth  // 移动到左侧
        } else if (finalX < 0) {
            // 确保左边界不会小于 0
            finalX = 0f
        }

        // 调用默认的 draw 方法
        super.draw(canvas, finalX, -markerHeight / 2)
    }

    // 设置Marker的偏移量，避免挡住数据点
    override fun getOffset(): MPPointF {
        return MPPointF(0f, -height.toFloat())
    }

    @SuppressLint("DefaultLocale")
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e == null || chartView == null) {
            // 处理 e 或图表为空的情况
            super.refreshContent(e, highlight)
            return
        }
        // The entry's x is divided by 1000 before formatting, and its y is formatted as altitude.
        // Both helper results are set as the text directly.
        val distance = UnitConvertUtil.getDistanceValueAndUnit(e.x / 1000) // 距离
        val altitude = UnitConvertUtil.getAltitudeUnitValueAndUnit(e.y) // 海拔
        tvDesc1.text = distance
        tvDesc2.text = altitude

        groupElevation.visibility = if (isShowElevation) View.VISIBLE else View.GONE

        super.refreshContent(e, highlight)
    }
}
