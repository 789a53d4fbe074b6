/*
 * Lays out a full-width content view with an action view parked just past its right edge, and
 * reveals the action by scrolling this layout sideways under the user's finger. onFinishInflate
 * captures the two children, onMeasure records the action width as the scroll limit, and onLayout
 * places both children. Because of this, the XML must supply exactly two children before the first
 * measure. onTouchEvent turns horizontal drags into clamped scrolls; on release it animates to
 * fully open or fully closed, and a release with no drag becomes a click.
 */
package com.oblebex.rider.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.oblebex.rider.utils.LogHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    companion object {
        private const val TAG = "SwipeRevealLayout"
    }

    /**
     * Set in onFinishInflate; measuring or laying out before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    private lateinit var actionView: View
    /**
     * Upper bound for scrollX, equal to the action view's measured width; it stays 0 until the
     * first measure, so drags cannot move the view before then.
     */
    private var maxScrollX = 0
    private var isDragging = false
    private var downX = 0f
    private var downY = 0f

    init {
        // Being clickable makes super.onTouchEvent return true for ACTION_DOWN, so this view keeps
        // receiving the MOVE and UP events of the gesture.
        isClickable = true
        isFocusable = true
    }

    /**
     * measureChildWithMargins casts child params to MarginLayoutParams, so inflated children must
     * get this type.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount != 2) {
            throw IllegalArgumentException("SwipeRevealLayout must have exactly 2 children.")
        }
        contentView = getChildAt(0)
        actionView = getChildAt(1)
    }

    /**
     * At scrollX 0 only the content shows. With width 1080 and action width 240, the action sits
     * at 1080..1320, and scrollX 240 brings it fully into view.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        var top = 0
        var right = measuredWidth
        var bottom = measuredHeight

        contentView.layout(left, top, right, bottom)

        left = measuredWidth
        top = 0
        right = measuredWidth + actionView.measuredWidth
        bottom = measuredHeight

        actionView.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0)
        measureChildWithMargins(actionView, widthMeasureSpec, 0, heightMeasureSpec, 0)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is the taller of the two children; width is whatever size the parent offers.
        val height = max(contentView.measuredHeight, actionView.measuredHeight)

        setMeasuredDimension(width, height)

        maxScrollX = actionView.measuredWidth
    }

    private fun smoothScrollTo(x: Int) {
        // Animates from the current scroll position, so it also works when starting partway open.
        val animator = ValueAnimator.ofInt(scrollX, x)
        animator.duration = 200L
        animator.addUpdateListener {
            LogHelper.logd(TAG, "smoothScrollTo ${it.animatedValue}")
            scrollTo(it.animatedValue as Int, 0)
        }
        animator.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isDragging = false
                LogHelper.logd(TAG, "onDownEvent $downX $downY")
            }
            MotionEvent.ACTION_MOVE -> {
                // These deltas are measured from the previous accepted move, not from the initial
                // down. A positive deltaX means the finger moved left, which opens the action.
                val deltaX = downX - event.x
                val deltaY = downY - event.y
                LogHelper.logd(TAG, "onMoveEvent $deltaX $deltaY")
                if (abs(deltaX) > abs(deltaY)) { // 确认横向滑动
                    isDragging = true
                    // Example: scrollX 200, deltaX 60.4, limit 240 gives 260, clamped to 240.
                    // scrollBy of the difference then lands exactly on the clamped value.
                    val newScrollX = (scrollX + deltaX).roundToInt().coerceIn(0, maxScrollX)
                    LogHelper.logd(TAG, "scrollTo $newScrollX 0")
                    scrollBy(newScrollX - scrollX, 0)
                    downX = event.x
                    downY = event.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                LogHelper.logd(TAG, "onTouchEvent $event $isDragging")
                if (isDragging) {
                    // 根据滑动距离判断是否展开 Action
                    if (scrollX > maxScrollX / 2) {
                        smoothScrollTo(maxScrollX)
                    } else {
                        smoothScrollTo(0)
                    }
                    isDragging = false
                } else {
                    // Only a real lift counts as a tap; a cancelled gesture never clicks.
                    if (event.action == MotionEvent.ACTION_UP) {
                        performClick()
                    }
                }
                // The click, if any, was handled above; super only clears the pressed state here.
                val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                super.onTouchEvent(cancel)
                cancel.recycle()
                return true
            }
        }
        // DOWN and MOVE, including vertical-dominant moves, still go to super so pressed-state
        // handling keeps working.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
