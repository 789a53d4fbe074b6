package com.oblebex.rider.ui.activity

import com.oblebex.rider.entity.pageconfig.M5LayoutItem

/**
 * Only a successful request applies the pair returned by PageChangeTask.
 */
suspend fun M5PageConfigActivity.pageChange(layoutItem: M5LayoutItem){
    withLoadingResult {
        PageChangeTask(this@pageChange, layoutItem).run()
    }.onSuccess {
        handlePageChangeSucceed(it.first, it.second)
    }.onFailure {

    }
}
