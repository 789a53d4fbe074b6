/*
 * Draws a 270° gradient ring that is open at the bottom, with a tick at the top center and a
 * marker bitmap that rides along the ring. onSizeChanged builds the arc path, the rotated sweep
 * gradient and the marker's start rect from the view size. setPower animates the marker: it turns
 * power into an angle relative to the target power, then moves rect along the circle on each frame
 * and invalidates. draw then paints the ring, the tick and the bitmap into rect. setTargetPower
 * must be set before setPower, because the angle is scaled by it.
 */
package com.oblebex.rider.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.oblebex.rider.R
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 环形进度条
 */
class CourseDashboardView : View {

    /**
     * Android angles are measured clockwise from 3 o'clock. Starting at 135° (lower left) and
     * sweeping 270° passes through the top and ends at 45° (lower right).
     */
    private val startAngle = 135.0F
    private val sweepAngle = 270.0F
    /**
     * The marker's angle after the last setPower call, measured from startAngle. It is the start
     * point of the next animation.
     */
    private var lastAngle = 0.0F

    private var mWidth = 0.0F
    private var mHeight = 0.0F

    private var currentTargetPower = 0.0F

    private var lineWidth = 0.0F            //总刻度线的线宽

    private var arcWidth = 0.0F             //圆环的宽度

    private var progressBitmap: Bitmap? = null
    /**
     * Used as the arc inset, the top tick's length, and the marker bitmap's width and height.
     */
    private var circleProgressSize = 0.0F //圆盘的大小

    private var arcPaint: Paint? = null
    private var paint: Paint? = null
    private lateinit var rect: Rect
    private var arcPath: Path? = null
    private var progressPath: Path? = null

    private lateinit var gradientMatrix4: Matrix

    private lateinit var mProgressGradient: SweepGradient

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        lineWidth = ScreenUtil.dp2FloatPx(context, 2f)
        arcWidth = ScreenUtil.dp2FloatPx(context, 10f)
        circleProgressSize = ScreenUtil.dp2FloatPx(context, 20f)
        progressBitmap = BitmapFactory.decodeResource(
            getResources(),
            R.drawable.icon_course_progress
        )
        arcPath = Path()
        progressPath = Path()
        arcPaint = Paint()
        arcPaint!!.isAntiAlias = true
        arcPaint!!.isDither = true
        arcPaint!!.style = Paint.Style.STROKE
        arcPaint!!.strokeCap = Paint.Cap.ROUND
        arcPaint!!.strokeWidth = arcWidth
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.isDither = true
        paint!!.style = Paint.Style.FILL
        rect = Rect()
    }

    private fun toDegree(angle: Float): Double {
        return angle * 2 * Math.PI / 360
    }

    /**
     * mProgressGradient is lateinit and assigned only in onSizeChanged, so drawing relies on a
     * size pass having run.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        arcPaint!!.style = Paint.Style.STROKE
        arcPaint!!.strokeWidth = arcWidth
        arcPaint!!.shader = mProgressGradient
        canvas.drawPath(arcPath!!, arcPaint!!)

        // 顶部中间的刻度线
        paint!!.color = Color.parseColor("#000000")
        // A lineWidth-wide bar at the horizontal center, from the top edge down
        // circleProgressSize, marking the top of the ring.
        canvas.drawRect(
            mWidth / 2 - lineWidth / 2,
            0f,
            mWidth / 2 + lineWidth / 2,
            circleProgressSize,
            paint!!
        )

        // The bitmap is scaled into rect, which onSizeChanged and the setPower animation keep
        // centered on the ring.
        canvas.drawBitmap(progressBitmap!!, null, rect, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = measuredWidth.toFloat()
        mHeight = measuredHeight.toFloat()
        val mProgressColorArray = intArrayOf(
            resources.getColor(R.color.dashboard_one),
            resources.getColor(R.color.dashboard_two),
            resources.getColor(R.color.dashboard_three)
        )
        // Three colors are placed at 0, 0.5 and 0.75 of the sweep around the view center. The
        // local matrix below then rotates the gradient 115° about the same center.
        mProgressGradient = SweepGradient(
            mWidth / 2, mHeight / 2,
            mProgressColorArray,
            floatArrayOf(0F, 0.5F, 0.75F)
        )

        arcPath!!.reset()
        // The oval is inset by half the marker size on every side, so the marker centered on the
        // arc stays inside the view.
        arcPath!!.addArc(
            circleProgressSize / 2,
            circleProgressSize / 2,
            mWidth - circleProgressSize / 2,
            mHeight - circleProgressSize / 2,
            startAngle,
            sweepAngle
        )

        gradientMatrix4 = Matrix()
        gradientMatrix4.setRotate(115f, mWidth / 2, mHeight / 2)
        mProgressGradient.setLocalMatrix(gradientMatrix4)

        // The radius is taken from the width. The start rect uses startAngle - 90 = 45°:
        // subtracting cos(45°)·mR and adding sin(45°)·mR puts it at the same point as 135° on the
        // y-down canvas, the arc's start.
        val mR = mWidth / 2 - circleProgressSize / 2
        rect.set(
            (mWidth / 2 - cos(toDegree(startAngle - 90)) * mR - circleProgressSize / 2).roundToInt(),
            (mHeight / 2 + sin(toDegree(startAngle - 90)) * mR - circleProgressSize / 2).roundToInt(),
            (mWidth / 2 - cos(toDegree(startAngle - 90)) * mR + circleProgressSize / 2).roundToInt(),
            (mHeight / 2 + sin(toDegree(startAngle - 90)) * mR + circleProgressSize / 2).roundToInt()
        )
    }

    fun setPower(power: Float) {
        var pow = power
        // Power is capped at twice the target, which maps to the full 270°. With target 200, power
        // 300 gives 270·300/400 = 202.5°, and power 500 is capped to 400, giving 270°.
        if (power > currentTargetPower * 2)
            pow = 2 * currentTargetPower

        val dstAngle = sweepAngle * pow / (currentTargetPower * 2)
        val va = ValueAnimator()
        va.setFloatValues(lastAngle, dstAngle)
        // lastAngle is set to the destination before the animation runs. A call made mid-animation
        // starts from the previous target, not from where the marker is drawn.
        lastAngle = dstAngle
        va.duration = 300
        va.interpolator = LinearInterpolator()
        va.addUpdateListener { valueAnimator ->
            var percent = valueAnimator.animatedValue as Float
            // Shifting by startAngle turns the offset into a canvas angle. At a full 270° this
            // gives 405 % 360 = 45°, the arc's end, and the marker is centered there at radius mR.
            percent += startAngle
            val mR = mWidth / 2 - circleProgressSize / 2
            rect.set(
                ((mWidth / 2 + cos(toDegree(percent % 360)) * mR).toDouble() - circleProgressSize / 2).roundToInt(),
                ((mHeight / 2 + sin(toDegree(percent % 360)) * mR).toDouble() - circleProgressSize / 2).roundToInt(),
                ((mWidth / 2 + cos(toDegree(percent % 360)) * mR).toDouble() + circleProgressSize / 2).roundToInt(),
                ((mHeight / 2 + sin(toDegree(percent % 360)) * mR).toDouble() + circleProgressSize / 2).roundToInt()
            )
            invalidate()
        }
        va.start()
    }

    fun setTargetPower(power: Float) {
        // Only stores the value. It takes effect on the next setPower.
        currentTargetPower = power
    }

}
