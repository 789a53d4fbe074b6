/*
 * Draws a horizontal bar with an orange span between two draggable round handles, and the handles
 * pick a start and end index from a sorted list of chart x values. The bar maps its full width
 * onto the x range currently visible in the first LineChart found among its sibling views, so it
 * must share a parent with that chart. init supplies the points, the starting interval and the
 * callbacks, and nothing is drawn and no touch is handled until it has run. A drag runs from
 * handleActionDown through handleActionMove, which snaps the finger to the nearest point and goes
 * through updateSelectedIndexInterval, to handleActionFinish, which reports every interval the
 * drag passed through.
 */
package com.oblebex.rider.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.oblebex.rider.R
import com.oblebex.rider.utils.LogHelper
import com.github.mikephil.charting.charts.LineChart
import kotlin.math.abs

class RangeSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "RangeSelector"
        private val BG_COLOR = Color.parseColor("#F5F5F5")
        private val SELECTED_COLOR = Color.parseColor("#F07844")
        private val POINT_ICON_RES = R.drawable.icon__map_slop_range_point
        private const val TOUCH_TARGET_NONE = 0
        private const val TOUCH_TARGET_START = 1
        private const val TOUCH_TARGET_END = 2

        /**
         * Extra pixels added to half the view height to form the grab radius around each handle.
         */
        private const val TOUCH_SLOP = 16f
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Sorted chart x values. Positions in this list, not x values, are the units of the selected
     * interval.
     */
    private val points = ArrayList<Float>()
    /**
     * (start, end) indices into points. Drags only accept changes that keep start strictly below
     * end.
     */
    private var selectedIndexInterval = 0 to 0
    private var onSelectedIndexIntervalChanged: ((Pair<Int, Int>) -> Unit)? = null
    private var onDragFinish: ((List<Pair<Int, Int>>)->Unit)? = null
    /**
     * Intervals seen during the current drag: the interval at drag start, then each accepted
     * change in order. It is cleared when the next drag grabs a handle.
     */
    private val dragIndexIntervals = ArrayList<Pair<Int, Int>>()
    private var pointIcon: Bitmap = BitmapFactory.decodeResource(resources, POINT_ICON_RES)
    /**
     * Which handle the current gesture moves. A move does nothing while this is TOUCH_TARGET_NONE.
     */
    private var touchTarget = TOUCH_TARGET_START

    /**
     * Returns the index of the point nearest to xValue, or -1 when there are no points. The binary
     * search needs points sorted ascending. Example: with points [0, 10, 20] and xValue 14, the
     * search stops at 2; |20-14|=6 is not less than |10-14|=4, so the result is 1. Ties go to the
     * lower index.
     */
    private fun findPointIndex(xValue: Float): Int {
        val size = points.size
        if (size == 0) return -1

        var left = 0
        var right = size - 1

        // 二分查找，找到第一个大于等于xValue的位置
        while (left < right) {
            val mid = left + (right - left) / 2
            if (points[mid] < xValue) {
                left = mid + 1
            } else {
                right = mid
            }
        }

        // 找到最接近的点索引
        val index = if (left == 0) {
            0
        } else if (left == points.size) {
            points.size - 1
        } else {
            if (abs(points[left] - xValue) < abs(points[left - 1] - xValue)) {
                left
            } else {
                left - 1
            }
        }

        var leftDiff = -1f
        if (index > 0) {
            leftDiff = abs(points[index - 1] - xValue)
        }
        val centerDiff = abs(points[index] - xValue)
        var rightDiff = -1f
        if (index < points.lastIndex) {
            rightDiff = abs(points[index + 1] - xValue)
        }
        // Only logs when a neighbour is at least as close as the chosen point. The returned index
        // is not changed.
        if ((leftDiff >= 0f && centerDiff >= leftDiff) || (rightDiff >= 0f && centerDiff >= rightDiff)) {
            LogHelper.logw(TAG, "findPointIndex failed $xValue -> $leftDiff $centerDiff $rightDiff")
        }

        return index
    }

    /**
     * Returns the first LineChart among this view's siblings, or null when there is no ViewGroup
     * parent or no chart in it.
     */
    private fun getLineChart(): LineChart? {
        val parentViewGroup = parent as? ViewGroup ?: return null
        for (view in parentViewGroup.children) {
            if (view is LineChart) {
                return view
            }
        }
        return null
    }

    /**
     * Returns null when points is empty or either index is out of range, which stops both drawing
     * and grabbing a handle.
     */
    private fun getSelectedXInterval(): Pair<Float, Float>? {
        if(points.isEmpty()) return null
        val cur = selectedIndexInterval
        val size = points.size
        if (cur.first < 0 || cur.first >= size || cur.second < 0 || cur.second >= points.size) return null
        return points[selectedIndexInterval.first] to points[selectedIndexInterval.second]
    }

    private fun getVisibleXInterval(): Pair<Float, Float>? {
        return getLineChart()?.run {
            this.lowestVisibleX to this.highestVisibleX
        }
    }

    private fun isIn(x:Float, interval: Pair<Float,Float>):Boolean{
        return x>=interval.first && x<=interval.second
    }

    /**
     * Maps a data x to a pixel offset across this view's width. Example: with visible range 0..100
     * and a width of 400, x=25 gives 100px. Values outside the range give offsets outside
     * 0..width.
     */
    private fun calcXPx(x:Float, interval: Pair<Float,Float>):Float{
        val intervalSize = interval.second - interval.first
        val ratio = (x - interval.first) / intervalSize
        return ratio * measuredWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制底色
        paint.color = BG_COLOR
        // The background band covers the middle half of the height, from h/4 to 3h/4. With h=40
        // that is 10..30.
        canvas.drawRect(0f, measuredHeight / 2f / 2, measuredWidth.toFloat(), measuredHeight / 2f / 2+ measuredHeight / 2f, paint)

        val visibleXInterval = getVisibleXInterval() ?: return
        val selectedXInterval = getSelectedXInterval() ?: return
        val selectedStart = selectedXInterval.first
        val selectedEnd = selectedXInterval.second
        LogHelper.logd("RangeSelector","onDraw visible:${visibleXInterval} selected:${selectedXInterval.first} ${selectedXInterval.second}")
        // 两个区域交集为空时直接返回
        if (selectedStart > visibleXInterval.second || selectedEnd < visibleXInterval.first) return
        // 下面交集一定存在
        val left = if (isIn(selectedStart, visibleXInterval)) calcXPx(selectedStart, visibleXInterval) else 0f
        val right = if (isIn(selectedEnd, visibleXInterval)) calcXPx(selectedEnd, visibleXInterval) else measuredWidth.toFloat()

        // 绘制范围
        paint.color = SELECTED_COLOR
        canvas.drawRect(left, measuredHeight / 2f / 2, right, measuredHeight / 2f / 2+ measuredHeight / 2f, paint)
        // 绘制点
        val iconHalf = measuredHeight/2f
        val iconTop = measuredHeight/2f - iconHalf //垂直居中，图片是正方形
        if(isIn(selectedStart, visibleXInterval)){
            canvas.drawBitmap(pointIcon, left - iconHalf, iconTop, paint)
        }
        if(isIn(selectedEnd, visibleXInterval)){
            canvas.drawBitmap(pointIcon,  right - iconHalf, iconTop, paint)
        }
    }

    /**
     * @param interval 最小单位是index
     */
    fun updateSelectedIndexInterval(interval: Pair<Int, Int>):Boolean{
        // Returns true only when the interval actually changed. Only then are the change callback
        // and redraw run. Drags also go through here, so the callback fires on each drag step.
        val result = selectedIndexInterval != interval
        if(result) {
            selectedIndexInterval = interval
            onSelectedIndexIntervalChanged?.invoke(interval)
            postInvalidate()
        }
        LogHelper.logd(TAG, "updateSelectedIndexInterval $interval $result")
        return result
    }


    /**
     * 外部接口
     * @param points 必须已经排好序并且跟折线图中的数据个数完全相符
     * @param onSelectedIndexIntervalChanged 最小item为index，非physical size
     */
    fun init(
        points: List<Float>,
        selectedIndexInterval: Pair<Int, Int>,
        onSelectedIndexIntervalChanged:((Pair<Int, Int>) -> Unit)? = null,
        onDragFinish:((List<Pair<Int, Int>>) -> Unit)? = null
    ) {
        // The list is copied, so later changes to the caller's list do not reach this view. The
        // points must be sorted for findPointIndex to work.
        this.points.clear()
        this.points.addAll(points)
        this.selectedIndexInterval = selectedIndexInterval
        this.onSelectedIndexIntervalChanged = onSelectedIndexIntervalChanged
        this.onDragFinish = onDragFinish
        postInvalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(points.isEmpty()) return false  // 未初始化，不处理
        // Stops the parent from taking over the gesture, such as by scrolling, while a handle is
        // dragged.
        parent.requestDisallowInterceptTouchEvent(true)
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                handleActionDown(event)
            }
            MotionEvent.ACTION_MOVE -> {
                handleActionMove(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handleActionFinish()
            }
        }
        // Returning true keeps the MOVE and UP events coming to this view after DOWN.
        return true
    }

    private fun handleActionDown(event: MotionEvent){
        // The grab radius is half the height plus TOUCH_SLOP. With h=40 it is 36px on either side
        // of each handle.
        val touchSlop = measuredHeight/2f + TOUCH_SLOP
        val visibleInterval = getVisibleXInterval() ?: return
        val selectedInterval = getSelectedXInterval() ?: return
        val left = selectedInterval.first
        val right = selectedInterval.second
        val leftPxValue = calcXPx(left, visibleInterval)
        val rightPxValue = calcXPx(right, visibleInterval)
        // The start handle is tested first, so when both handles are within reach, the start
        // handle is grabbed.
        val touchTarget = if(abs(leftPxValue-event.x)<=touchSlop){
            TOUCH_TARGET_START
        }else if(abs(rightPxValue-event.x)<=touchSlop){
            TOUCH_TARGET_END
        }else{
            TOUCH_TARGET_NONE
        }
        // The list is reset only when a handle is grabbed, so a touch that misses both handles
        // leaves the last drag's list in place.
        if(touchTarget!= TOUCH_TARGET_NONE){
            dragIndexIntervals.clear()
            dragIndexIntervals.add(selectedIndexInterval)
        }
        LogHelper.logd(TAG, "handleActionDown $touchTarget")
        this.touchTarget = touchTarget
    }

    private fun handleActionMove(event: MotionEvent){
        if(this.touchTarget==TOUCH_TARGET_NONE) return

        val visibleInterval = getVisibleXInterval() ?: return
        val intervalSize = visibleInterval.second-visibleInterval.first
        // Turns the finger's pixel x back into a data x. Example: with visible range 0..100, a
        // width of 400 and touch x=100, this gives 25, which then snaps to the nearest point.
        val selectedIndex = findPointIndex(visibleInterval.first + event.x/measuredWidth * intervalSize)
        if(selectedIndex==-1) return

        val left = if(touchTarget==TOUCH_TARGET_START) selectedIndex else selectedIndexInterval.first
        val right = if(touchTarget==TOUCH_TARGET_END) selectedIndex else selectedIndexInterval.second
        if(left>=right) return // 拖动点与另一端重合或越过时忽略

        // A step that snaps to the current indices is dropped, so each entry in dragIndexIntervals
        // is a real change.
        if(left==selectedIndexInterval.first && right==selectedIndexInterval.second) return

        val updatedInterval = left to right
        val updated = updateSelectedIndexInterval(updatedInterval)
        if(updated) {
            dragIndexIntervals.add(updatedInterval)
        }
    }

    private fun handleActionFinish(){
        if(touchTarget== TOUCH_TARGET_NONE) return

        touchTarget = TOUCH_TARGET_NONE
        // The callback gets the same list object that the next grabbed drag clears.
        onDragFinish?.invoke(dragIndexIntervals)
    }
}
