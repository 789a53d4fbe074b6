/*
 * Logs each analytics call at debug level, then forwards it to TalkingDataSDK with the application
 * context.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.base.ContextProvider
import com.tendcloud.tenddata.TalkingDataSDK

object EventReportHelper {
    private const val TAG = "EventReportHelper"

    fun onEvent(eventId: String) {
        LogHelper.logd(TAG, "onEvent: $eventId")
        TalkingDataSDK.onEvent(ContextProvider.applicationContext, eventId, null)
    }

    fun onPageEnd(pageId: String) {
        LogHelper.logd(TAG, "onPageEnd: $pageId")
        TalkingDataSDK.onPageEnd(ContextProvider.applicationContext, pageId)
    }

    fun onPageStart(pageId: String) {
        LogHelper.logd(TAG, "onPageStart: $pageId")
        // Page starts are reported through the SDK's onPageBegin.
        TalkingDataSDK.onPageBegin(ContextProvider.applicationContext, pageId)
    }
}
