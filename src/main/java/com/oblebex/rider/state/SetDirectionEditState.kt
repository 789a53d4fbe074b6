/*
 * Edits waypoints in a bottom panel: the list can be reordered by dragging, points can be removed,
 * new points can be added up to 12, and a downward fling returns to the direction state. The list
 * shows mTempList, a copy of the manager's dataList that updateData reloads on enter and after a
 * direction load. Edits are passed to the activity through addPoint, removePointAt and swapPont
 * instead of being written to dataList here. While a location loads, the add label shows a
 * spinning drawable, and its text acts as a busy flag that blocks adding.
 */
package com.oblebex.rider.state

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.RotateDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.R
import com.oblebex.rider.adapter.RoadBookEditViewBinder
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.drakeet.multitype.MultiTypeAdapter

import java.util.Collections
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class SetDirectionEditState(
    roadBookStateManager: RoadBookStateManager,
) : BaseDirectionState(roadBookStateManager) {
    override val stateId: Int = RookBookStateId.SET_DIRECTION_EDIT.ordinal

    // 列表数据使用 mTempList, 而非 dataList
    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * Backing list of the adapter and of the view binder, so it must be changed in place with
     * clear, addAll or swap and never replaced.
     */
    private val mTempList = ArrayList<WayPointInfo>()
    private var mLocationAnim: ValueAnimator? = null

    init {
        mBinding.llBottomOpen.tvOpenWayPointLocation.setOnClickListener(debounce(500) {
            // The busy check compares the label with the text set in showLocationLoading;
            // hideLocationLoading replaces it with the location, which allows adding again.
            val isGettingLocation = mBinding.llBottomOpen.tvOpenWayPointLocation.text.toString() ==
                ResUtil.getString(R.string.getting_location)
            if (isGettingLocation) {
                LogHelper.logd(TAG, "get location ing, can not add waypoint")
                return@debounce
            } else {
                // 添加点信息
                if (mTempList.size >= 12) {
                    // The limit of 12 matches the count in showRemainWayPointNum, so once the tip
                    // shows 0 another add is refused.
                    ToastUtil.showShortFail(ResUtil.getString(R.string.waypoint_max_num))
                    return@debounce
                }
                activity.addPoint()
            }
        })

        // 检测拖动手势处理
        mBinding.llBottomOpen.root.setOnTouchListener { _, event ->
            mGestureDetector.onTouchEvent(event)
            // Returning false leaves the event unconsumed, so the detector only watches and the
            // panel's children still get every touch.
            false
        }
        // The detectors are properties declared after this init block, but these listeners read
        // them only when a touch arrives, and by then they are set.
        mBinding.llBottomOpen.recyclerView.setOnTouchListener { _, event ->
            mRecyclerViewGestureDetector.onTouchEvent(event)
            false
        }
        initEditAdapter()
        initEditRecyclerView()
    }

    private fun initEditAdapter() {
        // 注册item类型与viewbinder
        mAdapter.register(WayPointInfo::class.java, RoadBookEditViewBinder(mTempList) {
            activity.removePointAt(it)
        })
        // Clearing before assigning the items means the list starts empty until updateData fills
        // it.
        mTempList.clear()
        mAdapter.items = mTempList

    }

    private fun initEditRecyclerView() {
        mBinding.llBottomOpen.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }

        val helper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            // startPosition keeps the first source of a drag and endPosition its latest target,
            // and clearView compares the two once the drag ends.
            private var startPosition = -1
            private var endPosition = -1

            /**
             * @return 返回可拖动的方向(上下左右: LEFT | RIGHT | UP | DOWN
             */
            override fun getMovementFlags(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            ): Int = makeMovementFlags(ItemTouchHelper.UP + ItemTouchHelper.DOWN, 0)

            /**
             * @param source 被拖动的那个ViewHolder
             * @param target 拖动到目的地下的ViewHolder
             */
            override fun onMove(
                recyclerView: RecyclerView, source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Set only once per drag. Dragging from 0 to 2 calls onMove(0,1) and then
                // onMove(1,2), which leaves start 0 and end 2.
                if (startPosition == -1) {
                    startPosition = source.adapterPosition
                }
                endPosition = target.adapterPosition
                val sourcePosition = source.adapterPosition
                val targetPosition = target.adapterPosition
                // Each step swaps neighbours in mTempList only; the activity gets the new order
                // once, in clearView.
                Collections.swap(mTempList, sourcePosition, targetPosition)
                mAdapter.notifyItemMoved(sourcePosition, targetPosition)
                return true
            }

            // Swipe flags are 0 in getMovementFlags, so this is never reached.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // A drag that ends where it began, for example 0→1→0 with start 0 and end 0,
                // reports nothing. Both markers are reset for the next drag.
                if (startPosition != -1 && endPosition != -1 && startPosition != endPosition) {
                    activity.swapPont(mTempList)
                }
                startPosition = -1
                endPosition = -1
            }
        })
        helper.attachToRecyclerView(mBinding.llBottomOpen.recyclerView)
    }

    private fun showRemainWayPointNum() {
        // The remaining count is 12 minus the listed points, for example 7 points gives 5.
        val tip = ResUtil.getString(R.string.available_waypoint_number, 12 - mTempList.size)
        val spanStr = SpannableString(tip)
        // Every run of digits in the formatted tip is coloured, which highlights the count but
        // would also colour any other digits in the text.
        for (match in Regex("\\d+").findAll(tip)) {
            // 查找到匹配的字符串的起始位置和结束位置
            val start = match.range.first
            // range.last is inclusive while a span end is exclusive, so 1 is added.
            val end = match.range.last + 1
            spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#58B888")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mBinding.llBottomOpen.tvAddWayPointTip.text = spanStr
    }

    /**
     * Reloads the view from the manager's dataList and refreshes the remaining-count tip. When
     * asked, it also hides the add-location row.
     */
    private fun updateData(hideLocationView: Boolean) {
        mTempList.clear()
        mTempList.addAll(dataList)
        mAdapter.notifyDataSetChanged()
        showRemainWayPointNum()
        if (hideLocationView) {
            mBinding.llBottomOpen.openWayPointLocationView.visibility = View.GONE
        }
    }

    /**
     * 当遍历视图的所有子视图时，对于位置在该视图之后的子视图，手势事件将被忽略。在onInterceptTouchEvent中，我们可以拦截事件，
     * 并返回true来阻止事件传递给子视图。当返回true时，事件将被直接传递给该函数，并且不会传递给子视图。
     * RecyclerView之类的视图会拦截MotionEvent.ACTION_UP事件，因此滑动事件永远不会被触发。
     * 我们使用另一个监听器来监听RecyclerView的手势
     */
    // 检测向下滑动的手势
    private val mGestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        // Fires on a downward fling longer than 50dp; e1 can be null, and then nothing happens.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 != null) {
                val offsetY: Float = e2.y - e1.y
                if (abs(offsetY) > ScreenUtil.dp2FloatPx(activity, 50F) && offsetY > 0) {
                    //向下滑动
                    changeDirectionState()
                }
            }
            return false
        }
    })

    private val mRecyclerViewGestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 != null) {
                val offsetY: Float = e2.y - e1.y
                // canScrollUp is true when the list cannot scroll further toward its top, so a
                // downward fling closes the panel only from the top of the list and otherwise just
                // scrolls it.
                val canScrollUp = !mBinding.llBottomOpen.recyclerView.canScrollVertically(-1)
                if (abs(offsetY) > ScreenUtil.dp2FloatPx(activity, 50F) && offsetY > 0 && canScrollUp) {
                    //向下滑动
                    changeDirectionState()
                }
            }
            return false
        }
    })

    private fun changeDirectionState() {
        roadBookStateManager.changeState(RookBookStateId.SET_DIRECTION.ordinal)
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun wayPointRotateDrawableStartWithXML(view: TextView) {
        val context = view.context
        // A RotateDrawable turns with its level. The animator below sweeps the full level range
        // from 0 to 10000 once per second and repeats until it is cancelled.
        val drawable = context.getDrawable(R.drawable.loading_waypoint_get_location) as RotateDrawable
        val drawableLeft = ResUtil.getDrawable(R.drawable.common_location_icon)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, null, drawable, null)
        // Cancelling any earlier animator keeps repeated loading calls from stacking spinners on
        // the same label.
        mLocationAnim?.cancel()
        val drawableAnim = ValueAnimator.ofInt(0, 10000)
        mLocationAnim = drawableAnim
        drawableAnim.duration = 1000
        drawableAnim.repeatCount = ValueAnimator.INFINITE
        drawableAnim.interpolator = LinearInterpolator()
        drawableAnim.addUpdateListener {
            drawable.level = it.animatedValue as Int
        }
        drawableAnim.start()
    }

    override fun showLocationLoading() {
        mBinding.llBottomOpen.openWayPointLocationView.visibility = View.VISIBLE
        mBinding.llBottomOpen.tvOpenWayPointLocation.setText(R.string.getting_location)
        mBinding.llBottomOpen.tvOpenWayPointLocation.setTextColor(ResUtil.getColor(R.color.color_66171717))
        val llBottomOpen = mBinding.llBottomOpen
        wayPointRotateDrawableStartWithXML(llBottomOpen.tvOpenWayPointLocation)
    }

    override fun hideLocationLoading(location: String) {
        // Stopping and dropping the animator halts the spin, and the static icons below replace
        // the spinning drawable.
        mLocationAnim?.cancel()
        mLocationAnim = null
        mBinding.llBottomOpen.tvOpenWayPointLocation.text = location
        mBinding.llBottomOpen.tvOpenWayPointLocation.setTextColor(ResUtil.getColor(R.color.color_171717))
        mBinding.llBottomOpen.tvOpenWayPointLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(
            com.oblebex.rider.R.drawable.common_location_icon, 0, com.oblebex.rider.R.drawable.waypoint_add, 0
        )
    }

    override fun showDirectionLoading() {
        activity.showCyclingLoadingDialog()
    }

    /**
     * After a successful load (non-null info) the add-location row is hidden; on null it stays,
     * but the list is still reloaded.
     */
    override fun hideDirectionLoading(info: DirectionInfo?) {
        activity.hideCyclingLoadingDialog()
        if (info != null) {
            updateData(true)
        } else {
            updateData(false)
        }
    }

    /**
     * The list is reloaded on every entry, so edits made in other states show up before the panel
     * slides in.
     */
    override fun onEnter() {
        activity.showSaveResize(true)
        updateData(true)

        // 上滑出现动画
        val llBottomOpen = mBinding.llBottomOpen.root
        showViewWithAnimation(llBottomOpen)
    }

    override fun onExit() {
        val llBottomOpen = mBinding.llBottomOpen.root
        hideViewWithAnimation(llBottomOpen)
    }

    companion object {
        private const val TAG = "SetDirectionEditState"
    }
}
