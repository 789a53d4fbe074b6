/*
 * Shows a bottom sheet of three section lists, labelled now, avg and max, where the user picks a
 * type and unit; a shared click listener stores the latest pair and clears selection in each
 * listed fragment, and confirm passes the pair to the caller's consumer.
 */
package com.oblebex.rider.ui.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogPageConfigBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.ui.fragment.OnSectionClickListener
import com.oblebex.rider.ui.fragment.SectionListFragment
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.SectionPosition
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * mType and mUnit start as the caller's current choice and are overwritten by each section click,
 * so confirming without a click returns the starting pair.
 */
class PageConfigDialog(
    private val mContext: FragmentActivity,
    private val mSectionPosition: SectionPosition,
    private var mType: String,
    private var mUnit: String,
    private val mConfirmListener: Consumer<Pair<String, String>>
) :
    BaseDialog<DialogPageConfigBinding>(
        mContext,
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        gravity = Gravity.BOTTOM
    ) {
    companion object {
        private const val TAG = "PageConfigDialog"
    }
    /**
     * Passed to the adapter and iterated by the click listener, so clearSelect reaches whatever
     * fragments the adapter places in this list.
     */
    private var mFragmentList = arrayListOf<SectionListFragment>()
    override fun initView() {
        val onSectionClickListener = object : OnSectionClickListener {
            override fun onClick(type: String, unit: String) {
                LogHelper.logd(TAG, "onClick type:$type, unit:$unit")
                mType = type
                mUnit = unit
                mFragmentList.forEach {
                    it.clearSelect()
                }
            }
        }
        mBinding.viewPager.adapter = DialogPageConfigAdapter(
            mContext,
            mSectionPosition,
            mType,
            mUnit,
            onSectionClickListener,
            mFragmentList
        )
        // Tab titles use the same strings that the delayed block below compares mType against, so
        // a type other than now, avg or max leaves the pager on its default page.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = ResUtil.getString(R.string.now)
                1 -> tab.text = ResUtil.getString(R.string.avg)
                2 -> tab.text = ResUtil.getString(R.string.max)
            }
        }.attach()
        // The indicator drawable follows the selected position, using the left, middle or right
        // shape for the three tabs.
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> mBinding.tabLayout.setSelectedTabIndicator(R.drawable.tab_left)
                    1 -> mBinding.tabLayout.setSelectedTabIndicator(R.drawable.tab_middle)
                    2 -> mBinding.tabLayout.setSelectedTabIndicator(R.drawable.tab_right)
                    else -> {}
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Runs 100 ms later on the tab layout's queue, after the adapter and mediator are
        // attached, and moves the pager to the page that matches the starting type.
        mBinding.tabLayout.postDelayed({
            when (mType) {
                ResUtil.getString(R.string.now) -> mBinding.viewPager.currentItem = 0
                ResUtil.getString(R.string.avg) -> mBinding.viewPager.currentItem = 1
                ResUtil.getString(R.string.max) -> mBinding.viewPager.currentItem = 2
            }
        }, 100)

        mBinding.ivClose.setOnClickListener(debounce(500) {
            dismiss()
        })
        // The dialog is dismissed before the consumer runs, and the pair passed is the latest one
        // stored by the click listener.
        mBinding.tvConfirm.setOnClickListener(debounce(500) {
            dismiss()
            mConfirmListener.accept(Pair(mType, mUnit))
        })
    }

}
