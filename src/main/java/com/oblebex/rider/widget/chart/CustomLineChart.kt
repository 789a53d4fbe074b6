/*
 * A LineChart that draws its own highlight dot at pixel coordinates the caller sets. It reports
 * touch down and release to an optional callback and keeps parent views from intercepting the
 * gesture. setHighlightPosition and clearHighlight only store the point and request a redraw, and
 * onDraw paints it over the chart.
 */
package com.oblebex.rider.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent

import com.oblebex.rider.utils.ScreenUtil
import com.github.mikephil.charting.charts.LineChart

class CustomLineChart(context: Context, attrs: AttributeSet) : LineChart(context, attrs) {

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#77C895")
        style = Paint.Style.STROKE
        strokeWidth = ScreenUtil.dp2FloatPx(context, 2f).toFloat()
    }
    /**
     * -1 means no dot; onDraw draws only when both coordinates are zero or more.
     */
    private var highlightX = -1f
    private var highlightY = -1f
    private var moveConsumer: java.util.function.Consumer<Boolean>? = null

    fun clearHighlight() {
        highlightX = -1f
        highlightY = -1f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (highlightX >= 0 && highlightY >= 0) {
            val radius = ScreenUtil.dp2FloatPx(context, 4f)
            // The fill radius is cut by half the stroke width so the fill ends at the stroke's
            // inner edge. With 1dp = 3px, a 12px radius and a 6px stroke give a 9px fill.
            canvas.drawCircle(highlightX, highlightY, radius - borderPaint.strokeWidth / 2, highlightPaint)
            canvas.drawCircle(highlightX, highlightY, radius, borderPaint)
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                moveConsumer?.accept(true)
                // Stops a scrolling parent from taking over the drag until up or cancel.
                // super.onTouchEvent still runs for every event, so the chart's own gestures keep
                // working.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveConsumer?.accept(false)
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }

    fun setHighlightPosition(highlightX: Float, highlightY: Float) {
        this.highlightX = highlightX
        this.highlightY = highlightY
        invalidate()
    }

    fun setOnTouchCallBack(moveConsumer: java.util.function.Consumer<Boolean>) {
        this.moveConsumer = moveConsumer
    }
}
