/*
 * Exposes a UserInfo's stored height and settingWeight as value objects, and as values converted
 * to the unit system GlobalValue reports. Each property builds a new object on every read, so a
 * unit change shows up on the next access.
 */
package com.oblebex.rider.ext

import com.oblebex.rider.data.model.HeightValue
import com.oblebex.rider.data.model.WeightValue
import com.oblebex.rider.data.model.getUnitSystem
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.model.GlobalValue

val UserInfo.heightValue: HeightValue
    get() = HeightValue(height)

val UserInfo.weightValue: WeightValue
    get() = WeightValue(settingWeight)

val UserInfo.convertedWeight: WeightValue
    get() = weightValue.transform(GlobalValue.getUnitSystem())

val UserInfo.convertedHeight: HeightValue
    get() = heightValue.transform(GlobalValue.getUnitSystem())
