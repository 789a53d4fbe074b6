package com.oblebex.rider.model

import com.oblebex.rider.data.model.Gender

const val DEFAULT_SETTING_FLOAT_VALE = 0.0F
const val DEFAULT_SETTING_INT_VALE = 0
const val SEGMENTATION_CIRCLE_TYPE_DISTANCE = 0
const val SEGMENTATION_CIRCLE_TYPE_TIME = 1

/**
 * Maps gender to a numeric code: MALE gives 1 and FEMALE gives 2. Null or any other value
 * gives 0.
 */
fun getSexOnM5(sex: Gender?): Int = when (sex) {
    Gender.MALE -> 1
    Gender.FEMALE -> 2
    else -> DEFAULT_SETTING_INT_VALE
}
