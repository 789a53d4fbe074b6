/*
 * Requests the page the pager moved to and keeps the pager in step: currentPage holds the last
 * confirmed page, and a false result or an error moves the pager back to it.
 */
package com.oblebex.rider.ui.activity

import android.util.Log
import com.oblebex.rider.utils.LogHelper

internal class PageSelectedTask(private val activity: M5PageConfigActivity, private val position: Int) {
    suspend fun run() {
        val result = activity.withLoadingResult {
            activity.mViewModel.goToXPage(activity.mData.size, position)
        }
        result.onSuccess {
            if (it) {
                activity.currentPage = position
            } else {//失败的话返回之前的界面
                activity.mBinding.viewPager.currentItem = activity.currentPage
            }
        }
        result.onFailure {
            it?.let {
                LogHelper.loge("M5PageConfigActivity", "onPageSelected: ${Log.getStackTraceString(it)}")
                activity.mBinding.viewPager.currentItem = activity.currentPage
            }
        }

        // Runs after every outcome, so the UI matches whichever page the pager ended on.
        activity.updatePageUI()
    }
}
