/*
 * Shows an elevation profile as a line chart, overlays one coloured data set per slop range, and
 * marks the selected range with dashed vertical lines. Callers start with initData, which stores
 * the points and the selected index pair, sets up the selector child and posts the chart build.
 * Later, updateRange or the selector's callback changes selectedRange and the entries of the
 * selected slop data set. updateSlopRanges rebuilds every data set. dispatchDraw reads the chart's
 * visible x window on each pass, so the edge lines follow zoom and scroll.
 */
package com.oblebex.rider.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.oblebex.rider.databinding.ViewEditableSlopChartBinding
import com.oblebex.rider.entity.Elevation
import com.oblebex.rider.extensions.subListInclusive
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.widget.DistanceValueFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Transformer

import kotlin.math.roundToInt

class EditableSlopChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    companion object {
        private val TAG = "EditableSlopChartView"
        private val LINE_COLOR = Color.parseColor("#FF979797")
        private val HIGHLIGHT_LINE_COLOR = Color.parseColor("#FFF7BAA0")
    }


    private val mBinding: ViewEditableSlopChartBinding =
        ViewEditableSlopChartBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Shared by every line drawn in dispatchDraw, which sets color and pathEffect itself before
     * each use.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            style = Paint.Style.STROKE
            color = HIGHLIGHT_LINE_COLOR
            strokeWidth = 1f
            pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 10f)
        }

    /**
     * Built on the first draw of the selection lines and reused: dashes and gaps of 4dp each.
     */
    private val highlightLinePathEffect by lazy {
        val w = ScreenUtil.dp2FloatPx(context, 4f)
        DashPathEffect(floatArrayOf(w, w), 0f)
    }

    
    /**
     * Private copy of the points passed to initData. selectedRange indexes into it, and it is
     * reused by updateSlopRanges.
     */
    private val elevations: MutableList<Elevation> = mutableListOf()

    /**
     * Position inside the chart's LineData of the data set for the selected slop range. The full
     * profile sits at 0, so slop range i sits at i + 1.
     */
    private var mSlopDataSetIndex: Int? = null
    /**
     * Pair of indices into elevations, not distances. Only code in this class can set it.
     */
    var selectedRange: Pair<Int, Int>? = null
        private set


    /**
     * Turns the selected index pair into chart x values (dis). Example: range (3, 7) gives
     * (elevations[3].dis, elevations[7].dis). Returns null when there are no points, no selection,
     * or either index is out of bounds, so dispatchDraw can skip the lines.
     */
    private fun getSelectedXRange(): Pair<Float, Float>? {
        if (elevations.isEmpty()) {
            return null
        }
        val range = selectedRange ?: return null
        if (range.first < 0 || range.first >= elevations.size) {
            return null
        }
        if (range.second < 0 || range.second >= elevations.size) {
            return null
        }
        return Pair(elevations[range.first].dis.toFloat(), elevations[range.second].dis.toFloat())
    }

    init {
        orientation = VERTICAL
        // Clipping is off for children and padding.
        clipChildren = false
        clipToPadding = false
        val paddingDp = ScreenUtil.dp2FloatPx(context, 20f).roundToInt()
        setPadding(paddingDp, 0, paddingDp, 0)

        mBinding.lineChart.apply {
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
            setDoubleTapToZoomEnabled(true)
            setScaleXEnabled(true)
            setScaleYEnabled(false)
            setPinchZoom(false)
            legend.setEnabled(false)
            description.setEnabled(false)
            setNestedScrollingEnabled(true)
            // Left and right offsets are zero, so chart pixel x starts at the chart's own left
            // edge; dispatchDraw adds paddingStart for that reason. The top offset is raw pixels
            // and the bottom one is 15dp.
            setViewPortOffsets(
                0f, 41.5f, 0f, ScreenUtil.dp2px(context, 15f).toFloat()
            )

            axisLeft.apply {
                // Forcing three labels places grid lines at the axis minimum, middle and maximum;
                // the labels themselves are hidden.
                setLabelCount(3, true)
                setDrawGridLines(true)
                enableGridDashedLine(
                    ScreenUtil.dp2FloatPx(context, 4f),
                    ScreenUtil.dp2FloatPx(context, 4f),
                    ScreenUtil.dp2FloatPx(context, 2f)
                )
                setGridColor(Color.parseColor("#E4E3E2"))
                setGridLineWidth(1f)
                setDrawAxisLine(false)
                setDrawLabels(false)
            }

            axisRight.apply {
                setDrawGridLines(false)
            }

            axisLeft.apply {
                setTextSize(12f)
                setTextColor(Color.parseColor("#A2A2A2"))
            }

            xAxis.apply {
                setDrawGridLines(false)
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setValueFormatter(DistanceValueFormatter())
                setTextColor(Color.parseColor("#95959E"))
                setTextSize(10f)
                // Labels are at least 5 units apart on the x axis and exactly three are forced.
                setGranularity(5f)
                setLabelCount(3, true)
                setAvoidFirstLastClipping(true)
                setAxisLineColor(Color.parseColor("#E4E3E2"))
                setAxisLineWidth(1f)
            }

            axisRight.apply {
                setDrawAxisLine(false)
                setDrawLabels(false)
            }
        }
    }

    private fun buildLineDataSet(elevations: List<Elevation>): LineDataSet {
        // Each point becomes one entry with x = dis and y = ele, so the x axis is in the same
        // units as getSelectedXRange.
        val values = elevations.map {
            Entry(it.dis.toFloat(), it.ele.toFloat())
        }.toMutableList()
        val set1 = LineDataSet(values, "")
        set1.apply {
            setMode(LineDataSet.Mode.CUBIC_BEZIER)
            setDrawValues(false)
            setColor(Color.parseColor("#77C895"))
            setLineWidth(1f)
            disableDashedLine()
            setDrawCircles(false)
            setDrawFilled(true)
            setFillDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#4035D06F"), Color.parseColor("#1A35D06F")
                    )
                )
            )
            setFillAlpha(76)
            setAxisDependency(YAxis.AxisDependency.LEFT)
            setDrawHorizontalHighlightIndicator(false)
            setHighLightColor(Color.parseColor("#5E6A6F"))
            setHighlightLineWidth(1f)
        }
        return set1
    }

    private fun buildSlopLineDataSet(
        elevations: List<Elevation>, start: Int, end: Int
    ): LineDataSet {
        // Same mapping as the full profile, but only for the points taken by subListInclusive from
        // start to end.
        val values = elevations.subListInclusive(start, end).map {
            Entry(it.dis.toFloat(), it.ele.toFloat())
        }.toMutableList()
        val set1 = LineDataSet(values, "")
        set1.apply {
            setMode(LineDataSet.Mode.CUBIC_BEZIER)
            setDrawValues(false)
            setColor(Color.parseColor("#F07844"))
            setLineWidth(1f)
            disableDashedLine()
            setDrawCircles(false)
            setDrawFilled(true)
            setFillDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                        Color.parseColor("#40F07844"), Color.parseColor("#1AF07844")
                    )
                )
            )
            setFillAlpha(76)
            setAxisDependency(YAxis.AxisDependency.LEFT)
            setDrawHorizontalHighlightIndicator(false)
            setHighLightColor(Color.parseColor("#5E6A6F"))
            setHighlightLineWidth(1f)
        }
        return set1
    }

    private fun initLineChart(
        elevations: List<Elevation>, slopRanges: List<Pair<Int, Int>>, selectedIndex: Int
    ) {
        // maxBy and minBy throw on an empty list, so elevations must hold at least one point here.
        // Example: ele 100 to 300 gives axis limits 100 and 350.
        val maxY = elevations.maxBy { it.ele }.ele
        val minY = elevations.minBy { it.ele }.ele

        mBinding.lineChart.axisLeft.setAxisMinimum(minY.toFloat())
        // leave a quarter of the elevation span as headroom above the highest point
        mBinding.lineChart.axisLeft.setAxisMaximum((maxY + (maxY - minY) / 4.0).toFloat())

        updateAllSlopeDataSet(elevations, slopRanges, selectedIndex)
    }

    /**
     * Both ends count as inside.
     */
    private fun isIn(value: Float, range: Pair<Float, Float>): Boolean {
        return value >= range.first && value <= range.second
    }

    /**
     * Replaces the chart's whole LineData. Data sets are added in order: the full profile first,
     * then one per slop range in list order. Example: selectedIndex 2 records dataSetCount 3
     * (profile plus ranges 0 and 1) just before range 2 is added.
     */
    private fun updateAllSlopeDataSet(
        elevations: List<Elevation>, slopRanges: List<Pair<Int, Int>>, selectedIndex: Int
    ) {
        val allValuesSet = buildLineDataSet(elevations)

        val data = LineData(allValuesSet)

        slopRanges.forEachIndexed { index, range ->
            if (index == selectedIndex) {
                mSlopDataSetIndex = data.dataSetCount
            }
            val entrySlopSet = buildSlopLineDataSet(elevations, range.first, range.second)
            data.addDataSet(entrySlopSet)
        }
        mBinding.lineChart.data = data

        // notifyDataSetChanged makes the chart recompute its bounds from the new sets;
        // postInvalidate then schedules the redraw.
        mBinding.lineChart.notifyDataSetChanged()
        mBinding.lineChart.postInvalidate()
    }

    private fun updateSlopLineDataSet(range: Pair<Int, Int>) {
        // Does nothing until updateAllSlopeDataSet has recorded the selected data set's position.
        val index = mSlopDataSetIndex ?: return
        val chartData = mBinding.lineChart.data as LineData
        val rawDataSet = chartData.getDataSetByIndex(index)
        if (rawDataSet != null && rawDataSet is LineDataSet) {
            val values = elevations.subListInclusive(range.first, range.second).map {
                Entry(it.dis.toFloat(), it.ele.toFloat())
            }.toMutableList()
            // Only the selected set's entries are swapped; the other slop sets and the full
            // profile stay as they are.
            rawDataSet.setEntries(values)
            mBinding.lineChart.notifyDataSetChanged()
            mBinding.lineChart.postInvalidate()
        }
    }

    /**
     * Draws the children first so the lines below sit on top of the chart.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        paint.color = LINE_COLOR
        paint.pathEffect = null
        // One-pixel-high rule across the top, inset by the horizontal padding.
        canvas.drawLine(
            paddingStart.toFloat(),
            1f,
            measuredWidth.toFloat() - paddingEnd.toFloat(),
            1f,
            paint
        )

        // Visible x window of the chart in data units. It shrinks when the user zooms or scrolls
        // horizontally.
        val currentViewPort = Pair(
            mBinding.lineChart.lowestVisibleX,
            mBinding.lineChart.highestVisibleX
        )
        val selectedRange = getSelectedXRange() ?: return
        LogHelper.logd(TAG, "dispatchDraw $currentViewPort ${selectedRange.first} ${selectedRange.second}")
        paint.color = HIGHLIGHT_LINE_COLOR
        paint.pathEffect = highlightLinePathEffect

        val chartHeight = mBinding.lineChart.measuredHeight.toFloat()

        val transformer: Transformer =
            mBinding.lineChart.getTransformer(YAxis.AxisDependency.LEFT)
        val leftX = paddingStart.toFloat()

        // An edge line is drawn only when its x value lies in the visible window. Otherwise it
        // would land outside the plot. getPixelForValues gives x in chart pixels, so paddingStart
        // is added. Example: 120 px from the chart with paddingStart 55 draws at 175.
        if (isIn(selectedRange.first, currentViewPort)) {
            val leftLineX =
                transformer.getPixelForValues(selectedRange.first, 0f).x.toFloat() + leftX

            canvas.drawLine(
                leftLineX,
                0f,
                leftLineX,
                chartHeight,
                paint
            )
        }
        if (isIn(selectedRange.second, currentViewPort)) {
            val rightLineX =
                transformer.getPixelForValues(selectedRange.second, 0f).x.toFloat() + leftX

            canvas.drawLine(
                rightLineX,
                0f,
                rightLineX,
                chartHeight,
                paint
            )
        }
    }

    /**
     * slopRanges[selectedIndex] throws if the index is out of range. selectedRange is set directly
     * here, not through updateRange, because the chart data does not exist yet.
     */
    fun initData(
        elevations: List<Elevation>,
        slopRanges: List<Pair<Int, Int>>,
        selectedIndex: Int,
        onSelectedRangeChanged: (Pair<Int, Int>) -> Unit,
        onDragFinish: (List<Pair<Int, Int>>) -> Unit
    ) {
        this.elevations.clear()
        this.elevations.addAll(elevations)
        this.selectedRange = slopRanges[selectedIndex]
        // The selector gets each point's x distance and the starting range. Its change callback
        // goes through updateRange, and the caller is told only when the range really changed;
        // onDragFinish is passed through unchanged.
        mBinding.selector.init(elevations.map { it.dis.toFloat() },
            slopRanges[selectedIndex],
            {
                if (updateRange(it)) {
                    onSelectedRangeChanged.invoke(it)
                }
            }, onDragFinish
        )
        // The chart build is deferred to a later UI-thread message, so it runs after initData
        // returns and uses the copied list.
        post {
            initLineChart(
                this.elevations,
                slopRanges,
                selectedIndex
            )
            postInvalidate()
        }
    }

    /**
     * Any redraw of a child also redraws this view, so the rule and the selection lines from
     * dispatchDraw are repainted after chart zoom or scroll. The selector is invalidated
     * alongside.
     */
    override fun onDescendantInvalidated(child: View, target: View) {
        LogHelper.logd(TAG, "onDescendantInvalidated $target")
        invalidate()
        mBinding.selector.invalidate()
        super.onDescendantInvalidated(child, target)
    }

    /**
     * Pairs compare by value, so passing an equal range returns false and changes nothing. On a
     * change, the selected data set, the selector and the overlay lines are all updated.
     */
    fun updateRange(range: Pair<Int, Int>): Boolean {
        val changed = selectedRange != range
        if (changed) {
            selectedRange = range
            updateSlopLineDataSet(range)

            mBinding.selector.updateSelectedIndexInterval(range)

            postInvalidate()
        }
        LogHelper.logd(TAG, "updateRange $range $changed")
        return changed
    }

    /**
     * updateAllSlopeDataSet rebuilds every set from the new list, including the selected one. So
     * even when the following updateRange sees an equal range and does nothing, the chart already
     * shows the new data.
     */
    fun updateSlopRanges(index: Int, slopRanges: List<Pair<Int, Int>>) {
        LogHelper.logd(TAG, "updateSlopRanges $index ${slopRanges.size}")
        updateAllSlopeDataSet(elevations, slopRanges, index)
        //init selected range
        updateRange(slopRanges[index])
    }
}
