/*
 * Runs a suspending setter behind a loading dialog; onSuccess runs only on true, and any Exception
 * is logged, not rethrown.
 */
package com.oblebex.rider.ui.fragment

import android.util.Log

import com.oblebex.rider.utils.LogHelper

suspend inline fun M5PageConfigFragment.updateSingleParam(
    crossinline setter: suspend () -> Boolean,
    crossinline onSuccess: () -> Unit
) {
    showLoadingDialog()
    try {
        // 调用指定的 setter 设置参数
        val isSuccess = setter()
        // Dialog is hidden on both paths before any callback.
        hideLoadingDialog()

        if (isSuccess) {
            onSuccess()
        }

    } catch (e: Exception) {
        hideLoadingDialog()
        val exceptionAsString = Log.getStackTraceString(e)
        LogHelper.loge("M5PageConfigFragment", exceptionAsString)
    }
}
