/*
 * Shared cell settings: mutable parent and child ids, plus column, height and enabled defaults.
 */
package com.oblebex.rider.entity.pageconfig

data class M5ConfigItemBase(
        var parentId: Int,
        var childId: Int,
        val column: Int = 1,
        val itemHeight: Float = 79.67f,
        val isEnable: Boolean = true,
)
