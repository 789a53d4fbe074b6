/*
 * Implements suspend (Int) -> Unit so it can be passed as an MHR-pick callback, handing
 * fragment.updateSingleParam a setter and a follow-up block.
 */
package com.oblebex.rider.ui.fragment

import com.oblebex.rider.entity.pageconfig.M5ConfigItemBase
import com.oblebex.rider.model.AppGlobalValue

class MhrSelectHandler(
    private val fragment: M5PageConfigFragment,
    private val position: Int,
    private val selectId: Int,
    private val base: M5ConfigItemBase
) : suspend (Int) -> Unit {
    override suspend fun invoke(newMhr: Int) {
        fragment.updateSingleParam(
            { fragment.mViewModel.setMHR(newMhr) },
            {
                // Whether this block runs depends on updateSingleParam, which receives the setter.
                AppGlobalValue.m5BaseInfo?.settingInfo?.mhr = newMhr
                fragment.paramEdit(position, selectId, base)
            }
        )
    }
}
