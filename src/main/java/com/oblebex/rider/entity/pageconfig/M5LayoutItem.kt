package com.oblebex.rider.entity.pageconfig

import com.oblebex.rider.R

/**
 * Description: 模版布局格子的实体类
 **/
data class M5LayoutItem(
        val m5EditPageType: Int,
        val name: String,
        val selectedResId: Int,
        val unSelectedResId: Int,
        val thumbResId: Int = R.drawable.thumb_3a,
        val config: WrappedPageGroupConfig,
        var isSelected: Boolean = false,
        val isEnable: Boolean = true,
)
