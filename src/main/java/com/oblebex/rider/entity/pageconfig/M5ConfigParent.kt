/*
 * First-level group with its list of child groups and mutable selection and enabled flags.
 */
package com.oblebex.rider.entity.pageconfig

import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class instead of using reflection.
 */
@JsonClass(generateAdapter = true)
data class M5ConfigParent(
        val groupId: Int,//一级分组id
        val groupName: String,//一级分组名字
        val groupNameEn: String,//一级分组名字英文
        var children: List<M5ConfigChild>, //二级分组列表
        var isSelected: Boolean = false, //是否选中
        var isEnable: Boolean = true
)
