/*
 * Shares images on the China channel through WXShareHelper. init registers the app with WeChat.
 * Both WeChat targets check that WeChat is installed before sharing and show a failure toast
 * otherwise. Instagram sharing always throws.
 */
package com.oblebex.rider.share

import android.app.Application
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_china.R
import com.oblebex.rider.utils.ToastUtil

class ChinaShareManager : IShareManager {
    override fun init(application: Application) {
        WXShareHelper.regToWx(application)
    }

    override fun shareToInstagram(activity: AppCompatActivity, bitmap: Bitmap) {
        throw UnsupportedOperationException("Instagram share is not support in china channel")
    }

    override fun shareToWeChat(bitmap: Bitmap) {
        // Before init has run, the helper has no API object, so this check reports false and the
        // toast is shown.
        if (!WXShareHelper.isWeChatInstall()) {
            ToastUtil.showShortFail(ResUtil.getString(R.string.wechat_not_install))
            return
        }
        // The title and description are empty, and false picks the chat session scene rather than
        // Moments.
        WXShareHelper.shareImageToWeChat(bitmap, "", "", false)
    }

    override fun shareToWeChatMoments(bitmap: Bitmap) {
        if (!WXShareHelper.isWeChatInstall()) {
            ToastUtil.showShortFail(ResUtil.getString(R.string.wechat_not_install))
            return
        }
        WXShareHelper.shareImageToWeChat(bitmap, "", "", true)
    }
}
