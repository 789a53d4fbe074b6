/*
 * Turns bitmaps into byte arrays, either as raw pixel bytes or as compressed data kept under a
 * size limit. It also scales a bitmap to fit a box while keeping its aspect ratio, and opens the
 * system share chooser for a file exposed through FileProvider.
 */
package com.oblebex.rider.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.StrictMode
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.lib_sdk_base.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer

object BitmapUtil {

    //Bitmap图片转byte[]
    fun bmpToByteArray(bmp: Bitmap): ByteArray {
        // The buffer holds the raw pixels in the bitmap's own config with no header, so the
        // receiver must already know the width, height and format.
        val byteBuffer = ByteBuffer.allocate(bmp.byteCount)
        bmp.copyPixelsToBuffer(byteBuffer)
        return byteBuffer.array()
    }


    //把一张图片转换成图片字节，可以指定图片的大小
    fun bmpToByteArray(bitmap: Bitmap, max: Int): ByteArray {
        val baos = ByteArrayOutputStream()
        var options = 100

        // 将bitmap放至数组中，意在获得bitmap的大小（与实际读取的原文件要大）
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)


        // 判断 baos 数据大小与期望大小比较
        // 循环判断如果压缩后图片是否大于 max kb,大于继续压缩
        var i = 0
        // PNG output is returned as is when it fits. Otherwise JPEG is tried at quality 100, then
        // 90, down to 20, at most nine times. Integer division rounds down, so with max 50 a 50.9
        // KB result ends the loop.
        while (baos.toByteArray().size / 1024 > max && i != 9) {
            i++
            baos.reset()//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        return baos.toByteArray()
    }

    /*
    调用系统分享文件
     */
    fun shareFile(context: Context, path: String) {
        // An empty path returns without sharing.
        if (TextUtils.isEmpty(path))
            return

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        val share = Intent(Intent.ACTION_SEND)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that provider.
        share.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                ContextProvider.getApplicationContext(),
                ContextProvider.getApplicationContext().packageName + ".fileProvider",
                File(path)
            )
        )
        share.type = "*/*"//此处可发送多种文件
        context.startActivity(
            Intent.createChooser(
                share,
                context.getString(R.string.common_share)
            )
        )
    }

    /**
     * 缩放图片
     * */
    fun thumbBmp(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val bmpWidth = bitmap.width
        val bmpHeight = bitmap.height

        var changeWidth = width
        var changeHeight = height

        val scaleWidth = changeWidth.toDouble() / bmpWidth.toDouble()
        val scaleHeight = changeHeight.toDouble() / bmpHeight.toDouble()

        // Shrinks the side that would overflow the box. For example, a 400x200 bitmap fitted into
        // 100x100 gives scales 0.25 and 0.5, so the height becomes 0.25*200 = 50 and the result is
        // 100x50.
        if (scaleWidth > scaleHeight)
            changeWidth = (scaleHeight * bmpWidth).toInt()
        else
            changeHeight = (scaleWidth * bmpHeight).toInt()
        return Bitmap.createScaledBitmap(bitmap, changeWidth, changeHeight, true)

    }


}
