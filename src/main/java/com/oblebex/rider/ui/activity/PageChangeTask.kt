/*
 * Requests a change of the current page to the chosen layout's type and hands the view model's
 * pair back to the caller unchanged.
 */
package com.oblebex.rider.ui.activity

import com.oblebex.rider.entity.pageconfig.M5LayoutItem

internal class PageChangeTask(private val activity: M5PageConfigActivity, private val layoutItem: M5LayoutItem) {
    suspend fun run(): Pair<Int, List<Int>> {
        return activity.mViewModel.pageChange(activity.mData.size, activity.mBinding.viewPager.currentItem,
            layoutItem.m5EditPageType)
    }
}
