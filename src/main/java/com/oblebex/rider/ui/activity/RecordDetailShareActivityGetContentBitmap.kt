package com.oblebex.rider.ui.activity

import android.graphics.Bitmap
import android.widget.ScrollView

import androidx.core.util.Consumer

// Combines the map snapshot with the scroll content, hands the result to the callback and then frees it.
internal suspend fun RecordDetailShareActivity.captureContentBitmap(callback: Consumer<Bitmap>) {
    // Without a map snapshot the method returns early and the callback is never called.
    val mapBitmap = mapManager.snapShot()?: return
    getBitmapByScrollView(mapBitmap, mBinding.scrollContent).let {
        // The callback must finish with the bitmap before returning, because it is recycled right
        // after.
        callback.accept(it!!)
        it.recycle()
        mBinding.scrollContent.destroyDrawingCache()
        mBinding.flRoot.destroyDrawingCache()
    }
}
