/*
 * Draws a 270-degree gradient gauge and moves a caller-supplied ImageView along it to show power
 * against a target. onSizeChanged builds the gradient and the background arc from the measured
 * size. onDraw paints them and starts the first indicator animation. setPower and moveDashboard
 * rebuild the path between the previous and new arc fractions and animate the image's X and Y
 * along it. Every position is a fraction of twice the target, so setTargetPower must come first.
 */
package com.oblebex.rider.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.oblebex.rider.R
import com.oblebex.rider.utils.ScreenUtil

class PowerDashboardView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var sha: SweepGradient
    private val arcPath = Path()

    /**
     * Canvas angles run clockwise from the 3 o'clock position. The arc therefore goes from lower
     * left over the top to lower right, leaving a 90-degree gap at the bottom.
     */
    private val startAngle = 135f
    private val sweepAngle = 270f
    private var progressPath = Path()

    private var arcWidth = ScreenUtil.dp2FloatPx(this.context, 10f)

    private var progressImageViewSize = ScreenUtil.dp2FloatPx(this.context, 20f)

    /**
     * Fractions of the full arc: 0 is its start, 0.5 the top and 1 its end.
     */
    private var oldValue: Double = 0.0
    private var newValue: Double = 0.0

    private var progressImageView: ImageView? = null

    private var indicatorAnimator: ObjectAnimator? = null

    /**
     * Target power. The arc's full scale is twice this value, so the target sits at the top of the
     * gauge.
     */
    var currentValue = 0


    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = arcWidth
        paint.strokeCap = Paint.Cap.ROUND
    }

    fun setImageProgressView(imageView: ImageView) {
        this.progressImageView = imageView
        invalidate()
    }

    fun setTargetPower(value: Int) {
        currentValue = value
    }

    /**
     * Clamps readings above twice the target; for example, target 200 and power 500 moves the
     * indicator to 400, the end of the arc.
     */
    fun setPower(value: Int) {
        moveDashboard(if (value > currentValue * 2.0) currentValue * 2 else value)
    }

    fun moveDashboard(i: Int) {
        View.MeasureSpec.getSize(measuredHeight)
        oldValue = newValue
        newValue = i / (currentValue * 2.0)

        // Values map onto the 270 degree arc starting at 135 degrees, converted from radians to degrees
        if (oldValue > newValue) {
            // Worked example: a fraction of 0.5 gives (2.356 + 2.356 - 6.283) × 180/π = -90
            // degrees, the top. A fraction of 0 gives -225, the same as 135, and 1 gives 45.
            val originalAngle: Double =
                (oldValue * 4.71238898038469 + 2.356194490192345 - 6.283185307179586) * 180 / 3.141592653589793
            // When the value falls the sweep is negative, so the path runs backwards from the old
            // position to the new one.
            progressPath.reset()
            progressPath.addArc(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                originalAngle.toFloat(),
                ((newValue * 4.71238898038469 + 2.356194490192345 - 6.283185307179586) * 180 / 3.141592653589793
                        - originalAngle).toFloat()
            )
        } else if (oldValue < newValue) {
            val originalAngle: Double =
                (oldValue * 4.71238898038469 + 2.356194490192345 - 6.283185307179586) * 180 / 3.141592653589793
            progressPath.reset()
            progressPath.addArc(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                originalAngle.toFloat(),
                ((newValue * 4.71238898038469 + 2.356194490192345 - 6.283185307179586) * 180 / 3.141592653589793
                        - originalAngle).toFloat()
            )
        } else {
            // An unchanged fraction leaves the indicator in place and restarts no animation.
            return
        }
        // Cancelling first keeps two animators from driving the same image's X and Y at once.
        indicatorAnimator?.cancel()
        progressImageView?.apply {
            // The animator takes X and Y from successive points of the path over 300 ms, placing
            // the view's top-left corner on the arc.
            indicatorAnimator = ObjectAnimator.ofFloat(this, View.X, View.Y, progressPath).apply {
                duration = 300
                repeatCount = 0
                start()
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        val height: Int = View.MeasureSpec.getSize(measuredHeight)
        val width = View.MeasureSpec.getSize(measuredWidth)
        val matrix = Matrix()
        // The 115-degree rotation about the center shifts where the gradient's colour stops fall
        // along the arc.
        matrix.setRotate(115f, width / 2.0f, height / 2.0f)
        sha.setLocalMatrix(matrix)
        paint.shader = sha
        canvas.drawPath(arcPath, paint)
        // Only a draw with no animator yet places the indicator, using the 1-degree path built in
        // onSizeChanged.
        if (indicatorAnimator == null) progressImageView?.apply {
            indicatorAnimator = ObjectAnimator.ofFloat(this, View.X, View.Y, progressPath).apply {
                duration = 300
                repeatCount = 0
                start()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val color = intArrayOf(
            resources.getColor(R.color.dashboard_one),
            resources.getColor(R.color.dashboard_two),
            resources.getColor(R.color.dashboard_three)
        )
        // Colour stops sit at 0, one half and three quarters of the full turn around the center.
        val position = floatArrayOf(0f, 0.5f, 0.75f)
        sha = SweepGradient(
            measuredWidth / 2.0f,
            measuredHeight / 2.0f,
            color,
            position
        ) //.SweepGradient(中心点坐标x，中心点坐标y，渐变颜色数组，渐变点数组)
        arcPath.reset()
        // The gauge is inset by half the indicator size on each side, for example 10 dp, while
        // progressPath uses the full bounds.
        arcPath.addArc(
            progressImageViewSize / 2,
            progressImageViewSize / 2,
            measuredWidth.toFloat() - progressImageViewSize / 2,
            measuredHeight.toFloat() - progressImageViewSize / 2,
            startAngle,
            sweepAngle
        )
        progressPath.reset()
        // A 1-degree arc at the start angle gives the first animation a path ending at the gauge's
        // zero position.
        progressPath.addArc(
            0f,
            0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            startAngle,
            1f
        )
    }

}
