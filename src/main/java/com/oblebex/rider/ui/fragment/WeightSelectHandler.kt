/*
 * Implements suspend (Float) -> Unit so it can be passed as a weight-pick callback, handing
 * fragment.updateSingleParam a setter and a follow-up block.
 */
package com.oblebex.rider.ui.fragment

import com.oblebex.rider.entity.pageconfig.M5ConfigItemBase
import com.oblebex.rider.model.AppGlobalValue

class WeightSelectHandler(
    private val fragment: M5PageConfigFragment,
    private val position: Int,
    private val selectId: Int,
    private val base: M5ConfigItemBase
) : suspend (Float) -> Unit {
    override suspend fun invoke(newWeight: Float) {
        fragment.updateSingleParam(
            { fragment.mViewModel.setWeight(newWeight) },
            {
                // Whether this block runs depends on updateSingleParam, which receives the setter.
                AppGlobalValue.m5BaseInfo?.settingInfo?.weight = newWeight
                fragment.paramEdit(position, selectId, base)
            }
        )
    }
}
