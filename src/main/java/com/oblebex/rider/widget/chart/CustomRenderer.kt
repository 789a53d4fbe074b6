/*
 * Extends the line renderer to draw extra marks after the normal chart: a numbered icon at each
 * entry of lineDataSet whose index is listed in slopIndex. Each entry is mapped to pixels through
 * the left axis transformer. The icon is centred there, and the entry's 1-based position in
 * slopIndex is drawn centred on the icon.
 */
package com.oblebex.rider.widget.chart

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.utils.ViewPortHandler
import com.github.mikephil.charting.renderer.LineChartRenderer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.oblebex.rider.R
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet

class CustomRenderer(
    chart: LineChart, animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val lineDataSet: LineDataSet,
    private val slopIndex: List<Int>
) : LineChartRenderer(
    chart, animator, viewPortHandler
) {
    companion object {
        private const val TAG = "CustomRenderer"
    }

    /**
     * Decoded once per renderer and reused on every draw.
     */
    private val icon: Bitmap =
        BitmapFactory.decodeResource(chart.context.resources, R.drawable.slop_index)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = ScreenUtil.dp2FloatPx(chart.context, 9f)
    }

    /**
     * Each value in slopIndex must be a valid index into lineDataSet's entries. Labels follow list
     * order, so [40, 12] puts 1 at entry 40 and 2 at entry 12.
     */
    override fun drawExtras(c: Canvas) {
        super.drawExtras(c)
        // 绘制图标
        slopIndex.forEachIndexed { index, entryIndex ->
            // 获取数据点
            val entry = lineDataSet.getEntryForIndex(entryIndex)

            // 转换数据点坐标
            val pixels =
                mChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(entry.x, entry.y)

            val left = (pixels.x - icon.width / 2f).toDouble()
            val top = (pixels.y - icon.height / 2f).toDouble()
            c.drawBitmap(
                icon,
                left.toFloat(),
                top.toFloat(),
                null
            )

            val text = (index + 1).toString()
            val x = left + (icon.width / 2f).toDouble()
            // Adding half the icon size back gives the icon's centre, which is the entry's pixel
            // position.
            val y = top + (icon.height / 2f).toDouble()
            LogHelper.logd(TAG, "text:$text")
            // The baseline is shifted by half of ascent plus descent to centre the text
            // vertically. With ascent -20 and descent 5, it sits 7.5px below the centre.
            c.drawText(
                text,
                (x - (textPaint.measureText(text) / 2f)).toFloat(),
                (y - (textPaint.ascent() + textPaint.descent()) / 2f).toFloat(),
                textPaint
            )
        }
    }
}
