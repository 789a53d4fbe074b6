/*
 * Pairs a WrappedPageGroupConfig with a Bitmap in one immutable value.
 */
package com.oblebex.rider.entity.pageconfig

import android.graphics.Bitmap

data class BitMapWrappedPageGroupConfig(val config: WrappedPageGroupConfig, val bitMap: Bitmap)
