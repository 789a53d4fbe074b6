/*
 * Sends the edit-exit request with the page count and the pager's current index through the
 * activity's result wrapper, then closes the page.
 */
package com.oblebex.rider.ui.activity

internal class BackPressedFinishTask(private val activity: M5PageConfigActivity) {
    suspend fun run() {
        val result = activity.withLoadingResult {
            activity.mViewModel.editExit(activity.mData.size, activity.mBinding.viewPager.currentItem)
        }
        //无论退出编辑的结果如何都关闭页面
        result.onSuccess {
            activity.finish()
        }
        result.onFailure {
            activity.finish()
        }
    }
}
