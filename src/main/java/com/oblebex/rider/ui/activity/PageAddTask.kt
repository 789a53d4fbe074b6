/*
 * Sends an add request for the chosen layout's page type at the pager's current index, and updates
 * the activity only when the result is true.
 */
package com.oblebex.rider.ui.activity

import com.oblebex.rider.entity.pageconfig.M5LayoutItem

internal class PageAddTask(private val activity: M5PageConfigActivity, private val layoutItem: M5LayoutItem) {
    suspend fun run() {
        val result = activity.withLoadingResult {
            activity.mViewModel.pageAddDelete(
                activity.mData.size,
                activity.mBinding.viewPager.currentItem, layoutItem.m5EditPageType, true
            )
        }
        result.onSuccess {
            if (it) {
                activity.handlePageAddSucceed(layoutItem)
            }
        }
        // A failed call leaves the page list and pager unchanged.
        result.onFailure {

        }
    }
}
