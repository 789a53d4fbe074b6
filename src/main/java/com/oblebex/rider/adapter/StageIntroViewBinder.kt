/*
 * Binds a single header row for a stage list: a two-part description with the second part colored,
 * a total count, and a filter control that drops down a popup with three road-book types.
 * onCreateViewHolder builds the popup and stores it in binder fields. onBindViewHolder points the
 * shared row-binding field at the bound holder, so popup clicks and arrow animations act on the
 * most recently bound row. Picking an option dismisses the popup, recolors the options, relabels
 * the filter and passes the new type to the constructor callback. The chosen type is kept in
 * mStageType, which starts at STAGE_ALL and outlives rebinds.
 */
package com.oblebex.rider.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.util.Consumer
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemStageIntroBinding
import com.oblebex.rider.databinding.PopwindowMyStageFilterBinding
import com.oblebex.rider.entity.RoadBookType
import com.oblebex.rider.entity.StageIntro
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.utils.Constant
import com.drakeet.multitype.ItemViewBinder

class StageIntroViewBinder(private val onFilterClick: Consumer<RoadBookType>) :
    ItemViewBinder<StageIntro, StageIntroHolder>() {
    private lateinit var context: Context
    private lateinit var mItemStageIntroBinding: ItemStageIntroBinding
    private lateinit var mFilterPopupWindow: PopupWindow
    private lateinit var mFilterPopupBinding: PopwindowMyStageFilterBinding
    /**
     * Held by the binder rather than the item, so a rebound row gets its label back from this
     * value through applyStageTypeToViews.
     */
    private var mStageType = RoadBookType.STAGE_ALL

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StageIntroHolder {
        context = inflater.context
        initFilterPopUpWindow(inflater)
        val binding = ItemStageIntroBinding.inflate(inflater, parent, false)
        return StageIntroHolder(binding)
    }

    override fun onBindViewHolder(holder: StageIntroHolder, item: StageIntro) {
        mItemStageIntroBinding = holder.binding
        // Must follow the assignment above, and relies on mFilterPopupBinding having been set in
        // onCreateViewHolder.
        applyStageTypeToViews()

        // 1、创建SpannableString对象
        val tip = "${context.getString(R.string.stage_desc1_1)} ${context.getString(R.string.stage_desc1_2)}"
        val spannableStr = SpannableString(tip)
        // 2、创建ForegroundColorSpan对象，用于设置字体颜色
        val start = context.getString(R.string.stage_desc1_1).length + 1
        val end = start + context.getString(R.string.stage_desc1_2).length
        // With the new UI the color comes from the base text resource; otherwise a fixed orange is
        // used.
        val color = if (Constant.isNewUI) ResUtil.getColor(BaseR.color.text_h2) else Color.parseColor("#F07844")
        val colorSpan = ForegroundColorSpan(color)
        // 3、设置颜色样式
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE： 前后都不包括
        spannableStr.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.binding.tvDesc1.text = spannableStr
        val tvNum = holder.binding.tvTotal
        // A total of zero or less hides the count but keeps its layout space. The text is still
        // set either way.
        tvNum.visibility = if (item.total > 0) View.VISIBLE else View.INVISIBLE
        tvNum.text = tvNum.context.getString(R.string.stage_total_count, item.total)

        // The header text and the arrow each get their own debounced wrapper around the same open
        // action. Both wrappers are recreated on every bind.
        val onFilter = debounce(500L) { _: View -> onMyFilterClick() }
        holder.binding.tvFilter.setOnClickListener { onFilter(it) }
        val onArrow = debounce(500L) { _: View -> onMyFilterClick() }
        holder.binding.ivArrow.setOnClickListener { onArrow(it) }
    }

    /**
     * Recolors all three popup options from mStageType and sets the matching filter label. For any
     * other type, the label is left unchanged.
     */
    private fun applyStageTypeToViews() {
        val selected = ResUtil.getColor(R.color.filter_orange_selected)
        val unselected = ResUtil.getColor(R.color.filter_unselected)
        mFilterPopupBinding.tvAll.setTextColor(if (mStageType == RoadBookType.STAGE_ALL) selected else unselected)
        mFilterPopupBinding.tvCreated.setTextColor(if (mStageType == RoadBookType.STAGE_CREATE) selected else unselected)
        mFilterPopupBinding.tvThirdApp.setTextColor(if (mStageType == RoadBookType.STAGE_APP) selected else unselected)
        when (mStageType) {
            RoadBookType.STAGE_ALL -> mItemStageIntroBinding.tvFilter.text = ResUtil.getString(R.string.all)
            RoadBookType.STAGE_CREATE -> mItemStageIntroBinding.tvFilter.text = ResUtil.getString(R.string.note_created_by_own)
            RoadBookType.STAGE_APP -> mItemStageIntroBinding.tvFilter.text = ResUtil.getString(R.string.third_app)
            else -> {}
        }
    }

    /**
     * Reverses showPopupAnim, turning the arrow from 180 back to 0 degrees in 300 ms.
     */
    private fun hidePopupAnim() {
        val anim: Animator =
            ObjectAnimator.ofFloat(mItemStageIntroBinding.ivArrow, "rotation", 180f, 0f)
        anim.duration = 300
        anim.start()
    }

    private fun initFilterPopUpWindow(inflater: LayoutInflater) {
        mFilterPopupBinding = PopwindowMyStageFilterBinding.inflate(inflater)
        mFilterPopupWindow = PopupWindow(
            mFilterPopupBinding.root,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Because this runs on every dismissal, the arrow resets whether the popup closes by an
        // option tap or an outside touch.
        mFilterPopupWindow.setOnDismissListener { hidePopupAnim() }
        mFilterPopupWindow.isOutsideTouchable = true
        // Focusable lets the popup take input, so it can also be closed with the back key.
        mFilterPopupWindow.isFocusable = true
        mFilterPopupWindow.animationStyle = BaseR.style.popup_anim

        // Each option dismisses the popup first and then applies its type. The arrow therefore
        // rotates back before the callback runs.
        val onAll = debounce(500L) { _: View ->
            mFilterPopupWindow.dismiss()
            updateMyRoadBookType(RoadBookType.STAGE_ALL)
        }
        mFilterPopupBinding.tvAll.setOnClickListener { onAll(it) }
        val onCreated = debounce(500L) { _: View ->
            mFilterPopupWindow.dismiss()
            updateMyRoadBookType(RoadBookType.STAGE_CREATE)
        }
        mFilterPopupBinding.tvCreated.setOnClickListener { onCreated(it) }
        val onThirdApp = debounce(500L) { _: View ->
            mFilterPopupWindow.dismiss()
            updateMyRoadBookType(RoadBookType.STAGE_APP)
        }
        mFilterPopupBinding.tvThirdApp.setOnClickListener { onThirdApp(it) }
    }

    /**
     * Starts the arrow rotation and opens the popup together.
     */
    private fun onMyFilterClick() {
        showPopupAnim()
        showFilterPopWindowDialog()
    }

    private fun showFilterPopWindowDialog() {
        // Anchors below the arrow of whichever row was bound last.
        mFilterPopupWindow.showAsDropDown(mItemStageIntroBinding.ivArrow)
    }

    private fun showPopupAnim() {
        val anim: Animator =
            ObjectAnimator.ofFloat(mItemStageIntroBinding.ivArrow, "rotation", 0f, 180f)
        anim.duration = 300
        anim.start()
    }

    private fun updateMyRoadBookType(type: RoadBookType) {
        // Reselecting the current option changes nothing and does not call the callback.
        if (type == mStageType) return
        // Clears the old option's highlight before switching. For example, going from STAGE_ALL to
        // STAGE_APP turns tvAll unselected, then tvThirdApp selected, with the label set to
        // third_app.
        when (mStageType) {
            RoadBookType.STAGE_ALL -> mFilterPopupBinding.tvAll.setTextColor(ResUtil.getColor(R.color.filter_unselected))
            RoadBookType.STAGE_CREATE -> mFilterPopupBinding.tvCreated.setTextColor(
                ResUtil.getColor(
                    R.color.filter_unselected
                )
            )
            RoadBookType.STAGE_APP -> mFilterPopupBinding.tvThirdApp.setTextColor(
                ResUtil.getColor(
                    R.color.filter_unselected
                )
            )
            else -> {}
        }
        mStageType = type
        // A type outside the three leaves the views untouched, but it is still stored and
        // reported.
        when (mStageType) {
            RoadBookType.STAGE_ALL -> {
                mFilterPopupBinding.tvAll.setTextColor(ResUtil.getColor(R.color.filter_orange_selected))
                mItemStageIntroBinding.tvFilter.text = ResUtil.getString(R.string.all)
            }
            RoadBookType.STAGE_CREATE -> {
                mFilterPopupBinding.tvCreated.setTextColor(ResUtil.getColor(R.color.filter_orange_selected))
                mItemStageIntroBinding.tvFilter.text = ResUtil.getString(R.string.note_created_by_own)
            }
            RoadBookType.STAGE_APP -> {
                mFilterPopupBinding.tvThirdApp.setTextColor(ResUtil.getColor(R.color.filter_orange_selected))
                mItemStageIntroBinding.tvFilter.text = ResUtil.getString(R.string.third_app)
            }
            else -> {}
        }

        // Fires only after the views show the new type.
        onFilterClick.accept(mStageType)
    }
}
