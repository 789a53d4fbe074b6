/*
 * Maps each M5 page kind to its numeric code; fromValue finds an entry by searching for a matching
 * code.
 */
package com.oblebex.rider.entity.pageconfig

enum class M5PageConfigType(val value: Int) {
    OUTDOOR_RIDE(0x01),                   // 户外骑行页面
    INDOOR_ONLY_RECORD_DATA(0x02),        // 室内骑行-仅记录数据页面
    INDOOR_FIXED_POWER(0x03),             // 室内骑行-固定功率页面
    INDOOR_FIXED_SLOP(0x04),              // 室内骑行-固定坡度页面
    INDOOR_TRAINING(0x05),                // 室内骑行-课程训练页面
    STAGE(0x08),                          // 阶段页
    CLIMB(0x09);                          // 爬坡页

    companion object {
        /**
         * Returns null when no entry has the code, such as 0x06 or 0x07.
         */
        fun fromValue(value: Int) = entries.find { it.value == value }
    }
}
