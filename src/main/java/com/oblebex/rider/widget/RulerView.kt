/*
 * A draggable ruler widget that shows integer ticks around a selected value and lets the user drag
 * or fling to change it. Finger moves and scroller frames both feed adjustOffset, which keeps a
 * pixel offset smaller than one tick and turns each whole tick width into a step of currentValue.
 * adjustToNearest rounds what is left to the nearest tick and resets the offset to zero. onDraw
 * paints the background, an optional center marker, then ticks and labels spread outward from the
 * view center and shifted by the offset. orientation picks which axis all of this runs along.
 */
package com.oblebex.rider.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.VibrationHelper
import kotlin.math.roundToInt

class RulerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  enum class Orientation {
    HORIZONTAL,
    VERTICAL
  }

  companion object {
    private const val TAG = "RulerView"
  }

  var orientation: Orientation = Orientation.HORIZONTAL
  var maxValue = 100

  var minValue: Int = 0

  /**
   * The setter clamps to the range as it stands at assignment time. It vibrates, calls
   * onScaleChanged and redraws only when the clamped value differs. For example, setting 120 with
   * maxValue 100 stores 100.
   */
  var currentValue: Int = 50
    set(value) {
      val old = field
      field = value.coerceIn(minValue, maxValue)
      if (field != old) {
        vibrationHelper.vibrate(50)
        onScaleChanged?.invoke(field)
        invalidate()
      }
    }

  var onScaleChanged: ((value: Int) -> Unit)? = null

  var centerScaleWidth: Float = getDp(5) // 中心刻度线宽度
  var centerScaleLength: Float = getDp(20) // 中心刻度线长度
  var centerScaleRadius: Float = getDp(100) // 中心刻度线的圆角

  var valueInterval: Int = 1 // 刻度间隔值
  var scaleInterval: Float = getDp(10) // 间隔宽度
  var scaleWidth: Float = getDp(1) // 刻度线宽
  var scaleLength: Float = getDp(7) // 刻度线高
  var scaleRadius: Float = getDp(0) // 刻度线圆角
  var scaleColor: Int = context.getColor(R.color.share_text_h3) // 刻度线颜色
  var scaleCount: Int = 10
  var longScaleLength: Float = getDp(13) // 长刻度线高
  /**
   * Multiples of 10 get the long tick and a label. Negative multiples such as -10 also qualify,
   * because -10 % 10 == 0.
   */
  var longScale: (value: Int) -> Boolean = { value -> value % 10 == 0 } // 是否为长刻度线
  var scaleOffset: Float = centerScaleLength / 2 // 绘制刻度线的起始偏移

  var scaleValOffset: Float = getDp(5)

  var gradientBg: Boolean = true // 是否为渐变背景

  /**
   * Fling 过程中上一次的滚动位置
   */
  private var flingScrollOffset: Float = 0f
  private val scroller = OverScroller(context)
  private var lastTouch: Float = 0f
  private val mPaint: Paint
  private val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * 0 means no center marker, and the center tick is drawn in its place.
   */
  var centerScaleColor: Int = 0
  var bgColor: Int = 0
  /**
   * Pixel shift along the main axis, always reduced below one scaleInterval by adjustOffset. A
   * positive value moves the ticks toward the start of the axis and the value toward larger
   * numbers.
   */
  private var offset: Float = 0f
  private val gestureDetector = GestureDetector(context, GestureListener())
  private var isFling = false
  private val vibrationHelper = VibrationHelper(context)

  init {
    mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    mPaint.textSize = getDp(10)
    mPaint.isAntiAlias = true
    mPaint.textAlign = Paint.Align.CENTER

    val array =
      context.obtainStyledAttributes(attrs, R.styleable.RulerView, defStyleAttr, 0)

    try {
      orientation =
        when (array.getInt(R.styleable.RulerView_android_orientation, Orientation.HORIZONTAL.ordinal)) {
          Orientation.VERTICAL.ordinal -> Orientation.VERTICAL
          else -> Orientation.HORIZONTAL
        }

      scaleColor = array.getColor(R.styleable.RulerView_scaleColor, context.getColor(R.color.share_text_h3))
      scaleWidth = array.getDimension(R.styleable.RulerView_scaleWidth, getDp(1))
      scaleOffset = array.getDimensionPixelSize(R.styleable.RulerView_scaleOffset, (centerScaleWidth / 2).toInt()).toFloat()
      scaleRadius = array.getDimension(R.styleable.RulerView_scaleRadius, 0f)
      scaleInterval = array.getDimension(R.styleable.RulerView_scaleInterval, getDp(10))
      scaleLength = array.getDimension(R.styleable.RulerView_scaleLength, getDp(7))
      longScaleLength = array.getDimension(R.styleable.RulerView_longScaleLength, getDp(13))
      scaleCount = array.getInteger(R.styleable.RulerView_maxScaleCount, 10)
      centerScaleColor = array.getColor(R.styleable.RulerView_centerScaleColor, 0)
      centerScaleLength = array.getDimension(R.styleable.RulerView_centerScaleLength, getDp(20))
      bgColor = array.getColor(R.styleable.RulerView_bgGradualColor, 0)
      minValue = array.getInteger(R.styleable.RulerView_minValue, 0)
      maxValue = array.getInteger(R.styleable.RulerView_maxValue, 100)
    } finally {
      // Recycling in finally releases the typed array even if an attribute read throws.
      array.recycle()
    }
  }

  /**
   * Converts dp to pixels with the system density and adds 0.5f. At density 3, 10dp gives 30.5.
   */
  private fun getDp(dp: Int) = (Resources.getSystem().displayMetrics.density) * dp + 0.5f

  private fun getDp(dp: Float) = (Resources.getSystem().displayMetrics.density) * dp + 0.5f

  /**
   * Example with scaleInterval 30: offset 20 plus dx 45 gives 65, so d = 2, the value steps by 2 *
   * valueInterval, and offset becomes 65 % 30 = 5. toInt truncates toward zero and % keeps the
   * sign, so -65 gives d = -2 and offset -5.
   */
  private fun adjustOffset(dx: Float) {
    offset += dx

    val d = (offset / scaleInterval).toInt()
    if (d != 0) {
      currentValue = (currentValue + d * valueInterval).coerceIn(minValue, maxValue)
      offset %= scaleInterval
    }
    invalidate()
  }

  /**
   * With scaleInterval 30, a leftover offset of 16 rounds to 1 and steps the value once, while 14
   * rounds to 0. Clearing isFling here keeps computeScroll from snapping again.
   */
  private fun adjustToNearest() {
    // 获取最近的刻度值，并调整偏移
    val scaleIndex = ((offset / scaleInterval).roundToInt())
    offset = 0f
    isFling = false
    flingScrollOffset = 0f
    currentValue = (currentValue + scaleIndex * valueInterval).coerceIn(minValue, maxValue)
    invalidate()
  }

  /**
   * In gradient mode the alpha of bgColor is masked off at both ends, so the background fades from
   * transparent to bgColor at the middle and back. The gradient runs along x in both orientations.
   */
  private fun drawBackground(canvas: Canvas) {
    val c = bgColor
    mBgPaint.reset()
    mBgPaint.isAntiAlias = true
    if (gradientBg) {
      val r = 0xffffff and c
      mBgPaint.shader = LinearGradient(
        0f,
        0f,
        canvas.width.toFloat(),
        0f,
        intArrayOf(r, c, r),
        floatArrayOf(0f, .5f, 1f),
        Shader.TileMode.CLAMP
      )
    } else {
      mBgPaint.color = c
    }
    when (orientation) {
      Orientation.HORIZONTAL -> {
        canvas.drawRect(0f, scaleOffset, canvas.width.toFloat(), canvas.height.toFloat(), mBgPaint)
      }
      Orientation.VERTICAL -> {
        canvas.drawRect(scaleOffset, 0f, canvas.width.toFloat(), canvas.height.toFloat(), mBgPaint)
      }
    }

    // Dropping the shader keeps the next frame from reusing it when gradientBg is false.
    mBgPaint.shader = null
  }

  private fun drawCenterScale(canvas: Canvas) {
    if (!getCenterScaleColorValid()) return

    mPaint.color = centerScaleColor

    val halfWith = centerScaleWidth / 2

    val rectF = when (orientation) {
      Orientation.HORIZONTAL -> {
        val centerX = canvas.width / 2f
        RectF(
          centerX - halfWith,
          0f,
          centerX + halfWith,
          centerScaleLength
        )
      }

      Orientation.VERTICAL -> {
        val centerY = canvas.height / 2f
        RectF(
          0f + scaleOffset,
          centerY - halfWith,
          centerScaleLength + scaleOffset,
          centerY + halfWith
        )
      }
    }

    canvas.drawRoundRect(rectF, centerScaleRadius, centerScaleRadius, mPaint)
  }

  /**
   * offsetX is the tick position along the main axis. The cross-axis extent starts at scaleOffset
   * and is longer for long ticks.
   */
  private fun drawScaleLine(canvas: Canvas, offsetX: Float, value: Int) {
    // 检查是否是长刻度线
    mPaint.color = scaleColor
    val isW = longScale(value)
    val halfWidth = scaleWidth / 2
    val length = if (isW) longScaleLength else scaleLength
    val rectF = when (orientation) {
      Orientation.HORIZONTAL -> RectF(
        offsetX - halfWidth,
        scaleOffset,
        offsetX + halfWidth,
        length + scaleOffset
      )

      Orientation.VERTICAL -> RectF(
        scaleOffset,
        offsetX - halfWidth,
        length + scaleOffset,
        offsetX + halfWidth
      )
    }

    canvas.drawRoundRect(rectF, scaleRadius, scaleRadius, mPaint)
  }

  private fun drawScaleVal(canvas: Canvas, offsetX: Float, value: Int) {
    // 绘制大刻度线的刻度值
    if (value < minValue || value > maxValue || !longScale(value)) return

    mPaint.color = scaleColor

    when (orientation) {
      Orientation.HORIZONTAL -> {
        mPaint.textAlign = Paint.Align.CENTER
        // ascent is negative, so subtracting it puts the top of the text scaleValOffset below the
        // long tick.
        val y = scaleOffset + longScaleLength + scaleValOffset - mPaint.fontMetrics.ascent
        canvas.drawText(value.toString(), offsetX, y, mPaint)
      }

      Orientation.VERTICAL -> {
        mPaint.textAlign = Paint.Align.LEFT
        val x = scaleOffset + longScaleLength + scaleValOffset
        // Shifting by half of ascent plus descent centers the text vertically on the tick.
        val y = offsetX - (mPaint.fontMetrics.ascent + mPaint.fontMetrics.descent) / 2
        canvas.drawText(value.toString(), x, y, mPaint)
      }
    }
  }

  /**
   * Draws 2 * scaleCount + 1 ticks: the center one, plus one on each side for i from 1 to
   * scaleCount. A scaleCount of 10 gives 21 ticks.
   */
  private fun drawScales(canvas: Canvas) {
    val startOffset = when (orientation) {
      Orientation.HORIZONTAL -> canvas.width / 2f - offset
      Orientation.VERTICAL -> canvas.height / 2f - offset
    }

    // 从 startOffset 开始，为左右两侧绘制 scaleCount 个刻度线
    var v = currentValue
    for (i in 0..scaleCount) {
      if (i == 0) {
        // The center tick is hidden only when the marker covers it, which needs a marker color and
        // a zero offset.
        if (!getCenterScaleColorValid() || offset != 0f) {
          drawScaleLine(canvas, startOffset, v)
        }
        drawScaleVal(canvas, startOffset, v)
      } else {
        val offset = i * scaleInterval
        val value = v - (i * valueInterval)
        drawScaleLine(canvas, startOffset - offset, value)
        drawScaleVal(canvas, startOffset - offset, value)
        val offset2 = i * scaleInterval
        val value2 = v + (i * valueInterval)

        drawScaleLine(canvas, startOffset + offset2, value2)
        drawScaleVal(canvas, startOffset + offset2, value2)
      }
    }
  }

  private fun getCenterScaleColorValid(): Boolean {
    return centerScaleColor != 0
  }

  /**
   * The scroller reports absolute positions, so only the change since flingScrollOffset is
   * applied. When the fling ends, the leftover offset is snapped to a tick once.
   */
  override fun computeScroll() {
    if (scroller.computeScrollOffset()) {
      // 滑动中，处理平滑过渡
      val current = when (orientation) {
        Orientation.HORIZONTAL -> scroller.currX
        Orientation.VERTICAL -> scroller.currY
      }.toFloat()
      adjustOffset(current - flingScrollOffset)
      flingScrollOffset = current
    } else if (isFling) {
      adjustToNearest()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    drawBackground(canvas)
    drawCenterScale(canvas) // 中心线
    drawScales(canvas)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // A detected fling consumes ACTION_UP and skips the snap below; computeScroll snaps after the
    // fling instead. The default onDown returns false, so ACTION_DOWN still reaches the code
    // below.
    if (gestureDetector.onTouchEvent(event)) return true
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        lastTouch = when (orientation) {
          Orientation.HORIZONTAL -> event.x
          Orientation.VERTICAL -> event.y
        }
        if (!scroller.isFinished) scroller.abortAnimation()
        // Keeps the parent from taking over the gesture while the ruler is dragged.
        parent?.requestDisallowInterceptTouchEvent(true)
      }

      MotionEvent.ACTION_MOVE -> {
        val currentX = when (orientation) {
          Orientation.HORIZONTAL -> event.x
          Orientation.VERTICAL -> event.y
        }

        // Moving the finger toward the start of the axis gives a positive dx, which raises the
        // value.
        val dx = lastTouch - currentX
        lastTouch = currentX
        adjustOffset(dx)
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        adjustToNearest()
      }
    }
    return true
  }

  inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
      e1: MotionEvent?,
      e2: MotionEvent,
      velocityX: Float,
      velocityY: Float
    ): Boolean {
      isFling = true
      // Starts from the same integer position passed to fling, so the first computeScroll delta is
      // measured from there.
      flingScrollOffset = offset.toInt().toFloat()
      // Negated so a fling matches drag direction: a fling toward the start of the axis raises the
      // value.
      val velocity =
        if (orientation == Orientation.HORIZONTAL) -velocityX else -velocityY
      // The limits are the pixel distances to maxValue and minValue at fling start. With max 100,
      // current 90, valueInterval 1 and scaleInterval 30, maxOffset is 300. The division is
      // integer division.
      val maxOffset =
        ((maxValue - currentValue) / valueInterval) * scaleInterval
      val minOffset =
        ((minValue - currentValue) / valueInterval) * scaleInterval

      if (orientation == Orientation.HORIZONTAL) {
        // X 轴惯性
        scroller.fling(
          offset.toInt(),
          0,
          velocity.toInt(),
          0,
          minOffset.toInt(),
          maxOffset.toInt(),
          0,
          0
        )
      } else {
        // Y 轴惯性
        scroller.fling(
          0,
          offset.toInt(),
          0,
          velocity.toInt(),
          0,
          0,
          minOffset.toInt(),
          maxOffset.toInt()
        )
      }
      // Redrawing triggers computeScroll, which starts pulling positions from the scroller.
      invalidate()
      return true
    }
  }
}
