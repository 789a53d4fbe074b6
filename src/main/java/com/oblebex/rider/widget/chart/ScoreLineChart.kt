/*
 * Plots a list of ScoreData records as a line chart whose x value is each record's position in the
 * list and whose y value is its timeMills, with the left-axis labels produced by
 * ScoreData.formatTime. setData builds the single data set and fits both axes to it. A tap or
 * selectItem then highlights an entry: the point's pixel position is stored so onDraw can mark it
 * with a filled circle, and ScoreMarkView shows the entry's details. Each highlight starts a
 * coroutine on the main thread that clears it after a delay. onDestroy cancels that scope, so it
 * should be the last call made on the chart.
 */
package com.oblebex.rider.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import com.oblebex.rider.R
import com.oblebex.rider.entity.ScoreData
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.utils.ScreenUtil
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScoreLineChart(context: Context, attrs: AttributeSet) : LineChart(context, attrs) {

    companion object {

        private val POINT_COLOR = Color.parseColor("#E2963E")

        private const val POINT_RADIUS = 4f
    }

    /**
     * Reads the first data set of the chart's current data for every label, so it can only format
     * labels once setData has given the chart data.
     */
    inner class TimeFormater: ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            val data = lineData.getDataSetByIndex(0)
            // With a single entry only the label at the axis minimum is shown
            return if (data.entryCount == 1) {
                // This is an exact float match. With setLabelCount(3, true) and the 3600 * 2 span
                // set in setData, labels fall at min, min + 3600 and min + 7200, and only the
                // first one passes.
                if (value.compareTo(axisLeft.axisMinimum) == 0) {
                    ScoreData.formatTime(value.toLong())
                } else {
                    ""
                }
            } else {
                ScoreData.formatTime(value.toLong())
            }
        }
    }

    private val highlightPointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = POINT_COLOR
        style = Paint.Style.FILL
    }

    /**
     * Pixel position of the marked point. A negative value in either field means nothing is
     * marked, and onDraw then skips the circle.
     */
    private var highlightX = -1f

    private var highlightY = -1f

    /**
     * Uses the main dispatcher so the delayed clear can change and invalidate the view directly.
     */
    private val scope = CoroutineScope(CoroutineName("ScoreLineChartScope") + Dispatchers.Main)

    /**
     * Timer of the latest highlight. It is replaced on each new highlight, so only the newest
     * timer clears anything.
     */
    private var clearHighlightJob: Job? = null

    init {
        isDoubleTapToZoomEnabled = false

        axisRight.isEnabled = false

        axisLeft.apply {
            setDrawGridLines(true)
            textColor = Color.parseColor("#999999")
            setDrawAxisLine(false)
            enableGridDashedLine(getDp(4), getDp(4), getDp(5))
            setLabelCount(3, true)
            valueFormatter = TimeFormater()
            gridColor = ResUtil.getColor(R.color.chart_line_color)
            gridLineWidth = 1f
            setDrawZeroLine(true)
        }

        xAxis.apply {
            isEnabled = true
            setDrawLabels(false)
            position = XAxis.XAxisPosition.BOTTOM
            axisLineColor = ResUtil.getColor(R.color.chart_line_color)
            axisLineWidth = 1f

            setDrawGridLines(false)
            setDrawAxisLine(true)
            setAvoidFirstLastClipping(true)
        }

        description.isEnabled = false

        legend.isEnabled = false

        // The marker keeps a reference to this chart so its draw can read the chart width when
        // keeping itself inside the chart.
        val markerView = ScoreMarkView(context)

        markerView.chartView = this

        marker = markerView

        // Taps hand over the highlight's pixel coordinates from the library. Nothing is done on
        // deselection, so the circle stays until its timer runs out.
        onChartValueSelectedListener = object: OnChartValueSelectedListener {

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if (h != null) {
                    setHighlightPosition(h.xPx, h.yPx)
                }
            }

            override fun onNothingSelected() {
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Drawn after super so the circle lies on top of the line and the library's own highlight
        // lines.
        if (highlightX >= 0 && highlightY >= 0) {
            canvas.drawCircle(highlightX, highlightY, getDp(POINT_RADIUS), highlightPointPaint)
        }
    }

    private fun clearHighlight() {
        // Removes the library highlight, which also hides the marker, and resets the custom
        // circle, so both disappear together.
        highlightValue(null)
        highlightX = -1f
        highlightY = -1f
        invalidate()
    }

    private fun setHighlightPosition(x: Float, y: Float) {
        highlightX = x
        highlightY = y
        // Cancelling the old timer first stops an earlier delay from clearing this newer highlight
        // too soon. For example, taps at 0 ms and 1000 ms clear at 2500 ms, not at 1500 ms.
        clearHighlightJob?.cancel()
        // The highlight disappears on its own after a short delay
        clearHighlightJob = scope.launch {
            delay(1500)
            clearHighlight()
        }
        invalidate()
    }

    /**
     * Int overload so callers can pass literals such as 4 without a float suffix.
     */
    private fun getDp(id: Int) : Float {
        return getDp(id.toFloat())
    }

    private fun getDp(dp: Float) : Float {
        return ScreenUtil.dp2FloatPx(context, dp)
    }

    fun onDestroy() {
        // After this, any launch on the scope is cancelled at once, so highlights made later no
        // longer clear on their own.
        scope.cancel()
    }

    /**
     * Highlights the entry at a list index from code. The index must lie within the data set built
     * by setData. Its pixel point comes from the left-axis transformer, the same mapping used to
     * draw the line.
     */
    fun selectItem(index: Int) {
        val entry = lineData.getDataSetByIndex(0).getEntryForIndex(index)
        highlightValue(Highlight(entry.x, entry.y, 0))
        val point = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(entry.x, entry.y)
        setHighlightPosition(point.x.toFloat(), point.y.toFloat())
    }

    fun setData(dataList: List<ScoreData>, customConfig: (LineDataSet) -> Unit = {}) {
        // An empty list leaves the previous data and axes as they were.
        if (dataList.isEmpty()) {
            return
        }
        // A running timer means a circle is still shown at pixel coordinates that belong to the
        // old data, so it is removed before the axes change.
        if (clearHighlightJob?.isActive == true) {
            clearHighlightJob?.cancel()
            clearHighlight()
        }

        var maxX = Long.MIN_VALUE
        var minX = Long.MAX_VALUE

        // The mapping also records the smallest and largest timeMills for the y-axis range. Each
        // Entry carries its ScoreData so ScoreMarkView can read it.
        val set = LineDataSet(dataList.mapIndexed { index, scoreData ->
            if (scoreData.timeMills > maxX) {
                maxX = scoreData.timeMills
            }
            if (scoreData.timeMills < minX) {
                minX = scoreData.timeMills
            }
            Entry(index.toFloat(), scoreData.timeMills.toFloat(), scoreData)
        }.toMutableList(), "").apply {
            color = ResUtil.getColor(R.color.chart_line_color)
            lineWidth = 1f
            circleRadius = 4f
            circleHoleRadius = 2f
            circleHoleColor = POINT_COLOR
            setDrawValues(false)
            isHighlightEnabled = true
            highLightColor = Color.BLACK
            setDrawHorizontalHighlightIndicator(false)
            // Applied last so the caller's settings override the defaults set above.
            customConfig(this)
        }

        axisLeft.apply {
            axisMinimum = minX.toFloat()
            // A single entry makes min and max equal, so a fixed span of 3600 * 2 is added to give
            // the axis height. For example, minX 5000 gives a range of 5000 to 12200.
            axisMaximum = if (dataList.size == 1) {
                axisMinimum + 3600 * 2
            } else {
                maxX.toFloat()
            }
        }

        xAxis.apply {
            // Reserves at least 10 slots along x, so a few points sit at the left instead of
            // spreading across the width. For example, 3 records give an x maximum of 10 with
            // points at 0, 1 and 2, while 12 records give 12.
            val count = dataList.size.coerceAtLeast(10)
            setLabelCount(count)
            axisMaximum = count.toFloat()
        }

        data = LineData(set)

        invalidate()
    }
}
