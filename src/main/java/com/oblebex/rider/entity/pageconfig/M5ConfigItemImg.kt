/*
 * Pairs the shared cell settings with an image name and a display height.
 */
package com.oblebex.rider.entity.pageconfig

data class M5ConfigItemImg(
        val base: M5ConfigItemBase,
        val imgName: String,   //image name
        val height: Float, //显示的高度
)
