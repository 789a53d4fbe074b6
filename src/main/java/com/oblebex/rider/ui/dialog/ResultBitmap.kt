/*
 * Wraps one mutable Bitmap in a data class for value equality, copy and destructuring.
 */
package com.oblebex.rider.ui.dialog

import android.graphics.Bitmap

data class ResultBitmap(var bitmap: Bitmap)
