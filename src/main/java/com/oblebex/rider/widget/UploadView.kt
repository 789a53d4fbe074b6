/*
 * Draws a circular upload progress ring: a faint full circle as the track, with a stronger arc
 * over it that starts at the top and sweeps clockwise in proportion to a percentage. The paint and
 * stroke width are prepared once by every constructor, and the view size is cached in
 * onSizeChanged for use in draw. setProgress stores the new percentage and requests a redraw.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import com.oblebex.rider.R
import com.oblebex.rider.utils.ScreenUtil

class UploadView : View {
    /**
     * 画笔宽度
     */
    private var lineWidth = 0f

    /**
     * 宽度
     */
    private var mWidth = 0f

    /**
     * 高度
     */
    private var mHeight = 0f

    /**
     * 进度值
     */
    private var progress = 0

    /**
     * Bitmap对象
     */
    private var uploadBitmap: Bitmap? = null

    /**
     * 画笔
     */
    private lateinit var arcPaint: Paint

    /**
     * Every constructor runs init, so arcPaint is ready whichever one the inflater uses.
     */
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

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    /**
     * 初始化
     */
    private fun init() {
        // The stroke width also serves as an inset, keeping the whole stroke inside the view
        // bounds.
        lineWidth = ScreenUtil.dp2FloatPx(context, 2.0f)
        uploadBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_upload)
        arcPaint = Paint()
        arcPaint.isAntiAlias = true
        arcPaint.isDither = true
        arcPaint.style = Paint.Style.STROKE    //设置空心
        // Round caps give the progress arc rounded ends.
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.strokeWidth = lineWidth
    }

    /**
     * Painting after super.draw puts the ring on top of the view's background.
     */
    public override fun draw(canvas: Canvas) {
        super.draw(canvas)
        arcPaint.color = Color.parseColor("#3035D06F")
        // The radius is half the width minus half the stroke. For width 100 and stroke 4, the
        // radius is 48, so the outer edge touches the view edges. Height does not affect the
        // radius.
        canvas.drawCircle(
            mWidth / 2,
            mHeight / 2,
            mWidth / 2 - lineWidth / 2,
            arcPaint
        )
        arcPaint.color = Color.parseColor("#35D06F")

        // The start angle -90 is twelve o'clock. The sweep is progress × 3.6 degrees, so progress
        // 25 draws a quarter circle clockwise.
        canvas.drawArc(
            lineWidth / 2,
            lineWidth / 2,
            mWidth - lineWidth / 2,
            mHeight - lineWidth / 2,
            -90f,
            progress * 360.0f / 100,
            false,
            arcPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both values are 0 until the first size change, so earlier draws produce nothing visible.
        mWidth = measuredWidth.toFloat()
        mHeight = measuredHeight.toFloat()
    }

    /**
     * 设置进度指示器的值
     *
     * @param progress 进度值
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        // postInvalidate can be called off the UI thread; the redraw happens on the next frame.
        postInvalidate()
    }
}
