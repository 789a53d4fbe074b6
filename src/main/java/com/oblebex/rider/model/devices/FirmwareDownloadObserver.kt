/*
 * Writes downloaded firmware bytes to M1ViewModel's softwareFile, reports progress, and on error
 * falls back once to a second URL. onNext writes each emitted array and then posts the file's
 * share of avFile's data size. A write error goes to onError, which restarts startFirmwareDownLoad
 * with the same callbacks against softwareSecondUrl. When no second URL exists or it is already in
 * use, onError instead posts the failure and calls error.
 */
package com.oblebex.rider.model.devices

import android.util.Log
import androidx.core.util.Consumer
import cn.leancloud.AVFile
import com.oblebex.rider.R
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.FileOutputStream
import kotlin.math.roundToInt

class FirmwareDownloadObserver(
    private val success: Consumer<String?>,
    private val model: M1ViewModel,
    private val avFile: AVFile,
    private val error: Consumer<String?>
) : Observer<ByteArray> {
    private var failed = false

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(bytes: ByteArray) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(model.softwareFile!!.path)
            fos.write(bytes)
        } catch (e: Exception) {
            failed = true
            onError(e)
        } finally {
            if (fos != null) {
                fos.close()
            }
        }

        // 回调进度
        val curFile = model.softwareFile
        if (curFile != null) {
            // Progress compares the written file length with avFile's data size: 512 bytes of 1024
            // gives 50.0, which is posted as 50.
            val len = curFile.length() * 100.0 / avFile.data.size
            model.downloadProgress.postValue(len.roundToInt())
        }
    }

    override fun onError(e: Throwable) {
        if (model.softwareSecondUrl.isNullOrEmpty() || model.avFileSoftware?.url == model.softwareSecondUrl) {
            LogHelper.loge(
                "M1ViewModel",
                "avFileSoftware?.url:${model.avFileSoftware?.url} fail, ${Log.getStackTraceString(e)}"
            )
            fail()
        } else {
            LogHelper.loge(
                "M1ViewModel",
                "avFileSoftware?.url:${model.avFileSoftware?.url} fail, softwareSecondUrl:${model.softwareSecondUrl} retry ${
                    Log.getStackTraceString(
                        e
                    )
                }"
            )
            // Once avFileSoftware points at the second URL, its url equals softwareSecondUrl, so
            // the next error takes the fail branch instead of retrying again.
            model.avFileSoftware = AVFile(model.avFileSoftware?.name, model.softwareSecondUrl)
            model.startFirmwareDownLoad(success, error)
        }
    }

    private fun fail() {
        model.upgradeState.postValue(UpgradeResult(2))
        ToastUtil.showShort(ResUtil.getString(R.string.upgrade_download_fail))
        error.accept("")
    }

    override fun onComplete() {
        // After a write error onError has already retried or failed.
        if (failed) return
        ToastUtil.showShort(ResUtil.getString(R.string.upgrade_download_success))
        success.accept("")
    }
}
