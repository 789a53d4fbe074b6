/*
 * Holds one feedback picture, or the add tile when isAddIcon is true.
 */
package com.oblebex.rider.ui.activity

import android.graphics.Bitmap

class ImageData(
    var isAddIcon: Boolean = false,
    var bitmap: Bitmap,
)
