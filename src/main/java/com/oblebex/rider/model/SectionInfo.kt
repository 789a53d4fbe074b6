/*
 * Groups a type label, a unit label and a number image.
 */
package com.oblebex.rider.model

import android.graphics.drawable.Drawable

data class SectionInfo(
    val type: String,
    val unit: String,
    val numDrawable: Drawable
)
