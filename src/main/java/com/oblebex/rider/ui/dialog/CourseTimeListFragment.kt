/*
 * Shows a dialog, 80% of the screen wide, that lists a course's segments through
 * CourseTimeListAdapter. A toggle switches the list between FTP percentages and watts. When
 * sortable, rows can be dragged to reorder them. courseName, sortable and tabVisible are chainable
 * setters whose values are read only in initView, so they must be set before it runs. Drag
 * callbacks swap items in the adapter's own list and notify it of the move.
 */
package com.oblebex.rider.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblebex.rider.R
import com.oblebex.rider.adapter.DrawSwipeCallback
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogCourseTimeListBinding
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil

import java.util.Collections

/**
 * The width is the screen width times 0.8, truncated, e.g. 1080 px gives 864 px.
 */
class CourseTimeListFragment(context: Context, var model: CourseModel, var ftp: Float) :
    BaseDialog<DialogCourseTimeListBinding>(
        context, width = (ScreenUtil.getScreenWidth(context) * 0.8).toInt()
    ), DrawSwipeCallback.SwipeListener {

    private var adapter: CourseTimeListAdapter? = null

    private var tabVisible = true
    private var sortable = true
    private var currentType = 0 // 0 代表是 ftp，1代表是功率
    private var courseName = ResUtil.getString(R.string.train_list)
    /**
     * Returns this so the call can be chained with sortable and tabVisible before the dialog is
     * shown.
     */
    fun courseName(name: String): CourseTimeListFragment {
        this.courseName = name
        return this
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        mBinding.tvCourseName.text = courseName
        mBinding.tabParamCategory.visibility = if (tabVisible) View.VISIBLE else View.GONE
        mBinding.imgClose.setOnClickListener {
            dismiss()
        }

        // The adapter gets the same sortable flag that decides below whether dragging is enabled,
        // so the handle icon and drag support stay in step.
        adapter = CourseTimeListAdapter(context, model.courseItems, ftp, sortable)
        mBinding.rvList.adapter = adapter
        mBinding.rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Without the touch helper, onMove is never called and the rows keep their order.
        if (this.sortable) {
            val touchCallback = DrawSwipeCallback(false)
            touchCallback.setOnItemTouchListener(this)
            val itemTouchHelper = ItemTouchHelper(touchCallback)
            itemTouchHelper.attachToRecyclerView(mBinding.rvList)
        }

        // Clicks are debounced by 500 ms; every row's text depends on the unit, so the whole list
        // is rebound rather than single items.
        mBinding.tvFtp.setOnClickListener(debounce(500L) {
            currentType = 0
            mBinding.tvFtp.background = context.resources.getDrawable(R.drawable.bg_radius_4_white)
            mBinding.tvFtp.setTextColor(context.resources.getColor(R.color.color_1D2529))
            mBinding.tvWatt.setBackgroundColor(context.resources.getColor(com.oblebex.rider.lib_sdk_base.R.color.colorTransparent))
            mBinding.tvWatt.setTextColor(context.resources.getColor(R.color.color_801d2529))
            // The adapter keeps its own copy of the type, so it is pushed there before the rebind.
            adapter?.currentType = currentType
            adapter?.notifyDataSetChanged()
        })

        mBinding.tvWatt.setOnClickListener(debounce(500L) {
            currentType = 1
            mBinding.tvFtp.setBackgroundColor(context.resources.getColor(com.oblebex.rider.lib_sdk_base.R.color.colorTransparent))
            mBinding.tvFtp.setTextColor(context.resources.getColor(R.color.color_801d2529))
            mBinding.tvWatt.background = context.resources.getDrawable(R.drawable.bg_radius_4_white)
            mBinding.tvWatt.setTextColor(context.resources.getColor(R.color.color_1D2529))
            adapter?.currentType = currentType
            adapter?.notifyDataSetChanged()
        })
    }

    override fun onMove(fromPosition: Int, toPosition: Int) {
        // The list is swapped before notifying so that any rebind of the two positions reads the
        // new order.
        Collections.swap(adapter!!.dataList, fromPosition, toPosition)
        adapter!!.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onSwiped(position: Int) {
    }

    /**
     * Read once when the adapter is built in initView, so later calls do not change an open
     * dialog.
     */
    fun sortable(sortable: Boolean): CourseTimeListFragment {
        this.sortable = sortable
        return this
    }

    /**
     * Hides the FTP/watt toggle when false; as with sortable, only the value held at initView is
     * applied.
     */
    fun tabVisible(tabVisible: Boolean): CourseTimeListFragment {
        this.tabVisible = tabVisible
        return this
    }


}
