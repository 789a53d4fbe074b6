/*
 * Holds one WeChat API object that all callers share, and uses it to send images. regToWx must run
 * first: it creates the API and registers it with the app id from resources. Until then the
 * install check returns false, and shareImageToWeChat does its bitmap work and then only logs an
 * error. A share recompresses the bitmap as JPEG, makes a 300 by 300 thumbnail, wraps both in a
 * media message and sends it to chat or Moments.
 */
package com.oblebex.rider.share

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.BitmapUtil
import com.oblebex.rider.utils.LogHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

object WXShareHelper {
    private val TAG = WXShareHelper::class.java.simpleName

    /**
     * Null until regToWx runs.
     */
    private var api: IWXAPI? = null

    fun isWeChatInstall(): Boolean = api?.isWXAppInstalled ?: false

    fun regToWx(application: Application) {
        val appID: String = application.getString(R.string.wx_app_id)
        api = WXAPIFactory.createWXAPI(application, appID, true)
        api?.registerApp(appID)
    }

    /**
     * 分享图片到微信
     *
     * @param originalBitmap 图片
     * @param title          图片标题
     * @param description    图片描述
     * @param scene          true表示分享到朋友圈，false表示分享到微信好友
     */
    fun shareImageToWeChat(
        originalBitmap: Bitmap, title: String, description: String,
        scene: Boolean
    ) {
        // A JPEG round trip at quality 30 yields a new, smaller bitmap and leaves the caller's
        // bitmap untouched.
        val newBitmap = compressBitmapToNewBitmap(originalBitmap, 30)
        val imgObj = WXImageObject(newBitmap)
        val thumbBmp = BitmapUtil.thumbBmp(newBitmap, 300, 300)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // The thumbnail is also encoded at quality 30.
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, 30)
        msg.title = title
        msg.description = description
        // Both bitmaps are recycled here, after the image object and thumbnail bytes have been
        // built from them.
        newBitmap.recycle()
        thumbBmp.recycle()
        val req = SendMessageToWX.Req()
        // The transaction is "image" followed by the current time in milliseconds, which tags this
        // request.
        req.transaction = buildTransaction("image")
        req.message = msg
        req.scene = if (scene) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api?.sendReq(req) ?: LogHelper.loge(TAG, "please init IWXAPI first")
    }

    private fun compressBitmapToNewBitmap(bitmap: Bitmap, size: Int): Bitmap {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, size, stream)
        val byteArray = stream.toByteArray()
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    private fun buildTransaction(type: String): String {
        return type + System.currentTimeMillis()
    }
}
