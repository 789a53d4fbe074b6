/*
 * Pairs the shared cell settings with a title abbreviation, text content and display height.
 */
package com.oblebex.rider.entity.pageconfig

data class M5ConfigItemText(
        val base: M5ConfigItemBase,
        val titleUnit: String,  //显示的标题简写
        val text: String, //显示的内容
        val height: Float, //显示的高度
)
