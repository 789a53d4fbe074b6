/*
 * Shows the summary of a finished course, taken from the application-scope view model, and lets
 * the user save or share an image of it. initView fills in the stats and wires the buttons. Every
 * save or share goes through getContentBitmap, which briefly changes which branding views are
 * shown, draws the whole scroll content into a bitmap on a posted callback, restores the views and
 * passes the bitmap on. Saving checks storage permission first on API 28 and lower, and the
 * permission callbacks lead back into that same flow.
 */
package com.oblebex.rider.ui.activity

import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.PermissionRequest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.widget.ScrollView
import androidx.core.util.Consumer
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityCourseResultBinding
import com.oblebex.rider.entity.CourseModel
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.setThrottleClickListener
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.saveToAlbum
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.EventReportHelper
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.ToastUtil
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Reads the course through mGlobalViewModel, which is created lazily at first use.
 */
class CoursesResultActivity : BaseBindingActivity<ActivityCourseResultBinding>() {


    override fun initView(rootView: View, bundle: android.os.Bundle?) {
        // With no course model there is nothing to show, so the screen closes before any view is
        // bound.
        val curModel = mGlobalViewModel!!.mCourseModel.value
        if (curModel == null) {
            finish()
            return
        }
        // Global builds offer only Instagram sharing, and other builds offer only the two WeChat
        // options.
        if (Constant.isGlobal) {
            mBinding.tvWeChat.visibleGone()
            mBinding.tvWeChatBBS.visibleGone()
            mBinding.tvInstagram.visible()
        } else {
            mBinding.tvWeChat.visible()
            mBinding.tvWeChatBBS.visible()
            mBinding.tvInstagram.visibleGone()
        }
        mBinding.tvTrainDuration.text = DateUtil.formatSecToHHMMSS(curModel!!.trainDuration ?: 0L)
        mBinding.tvTrainStartTime.text = DateUtil.formatToStr(curModel.startCourseTime ?: 0L, "yyyy-MM-dd HH:mm:ss")
        mBinding.tvOne.text = curModel.name
        mBinding.tvAveragePower.text = curModel.averagePower!!.toString()
        mBinding.tvAverageCdc.text = curModel.averageCdc!!.toString()
        mBinding.tvAverageHeartRate.text = curModel.averageHeartRate.toString()
        mBinding.tvNp.text = curModel.trainingNP!!.roundToInt().toString()
        // Locale.US keeps a dot as the decimal separator, so 0.8567 becomes "0.86".
        mBinding.tvIf.text = String.format(Locale.US, "%.2f", curModel.trainingIF)
        mBinding.tvTss.text = curModel.trainingTss!!.roundToInt().toString()
        // The balance row is shown only for a non-zero left value, and the smoothness row only for
        // a non-zero left smoothness.
        if (curModel.averageLeft != null && curModel.averageLeft != 0) {
            if (curModel.averageLeftSmooth == null || curModel.averageLeftSmooth == 0f) {
                // The balance row stays here, so the view at index 7 is the one removed when
                // smoothness is missing.
                mBinding.llTrainInfo.removeViewAt(7)
            } else {
                // Each side is rounded on its own, so 23.6 and 21.2 show as "24/21".
                mBinding.tvSmooth.text =
                    curModel.averageLeftSmooth!!.roundToInt().toString() + "/" + curModel.averageRightSmooth!!.roundToInt().toString()
            }
            // The right share is derived as 100 minus the left, so a left of 48 shows "48/52".
            mBinding.tvLeftRightBalance.text =
                "${curModel.averageLeft}/${100 - (curModel.averageLeft ?: 0)}"
        } else {
            mBinding.llTrainInfo.removeViewAt(6) // 左右平衡
            if (curModel.averageLeftSmooth == null || curModel.averageLeftSmooth == 0f) {
                // Removing index 6 just above shifted the old index 7 down, so this removes the
                // same child that the other branch removes at index 7.
                mBinding.llTrainInfo.removeViewAt(6)
            } else {
                mBinding.tvSmooth.text =
                    curModel.averageLeftSmooth!!.roundToInt().toString() + "/" + curModel.averageRightSmooth!!.roundToInt().toString()
            }
        }

        // The passed image file is decoded into memory first and then deleted, so only the bitmap
        // in the view remains.
        intent.getStringExtra("filePath")?.let {
            filePath = it
            val bitmap = BitmapFactory.decodeFile(it)
            mBinding.imgSummary.setImageBitmap(bitmap)
            File(it).delete()
        }

        mBinding.tvComplete.setThrottleClickListener {
            finish()
        }
        mBinding.tvDownload.setThrottleClickListener {
            EventReportHelper.onEvent("分享_保存相册")
            checkPermission()
        }

        mBinding.tvWeChat.setThrottleClickListener {
            // The loading dialog is dismissed inside the callback, after the posted capture has
            // finished and the share call has returned.
            val dialog = LoadingDialog.show(this, false, "")
            getContentBitmap {
                AppGlobalValue.shareManager?.shareToWeChat(it)
                dialog.dismiss()
            }
        }

        mBinding.tvWeChatBBS.setThrottleClickListener {
            val dialog = LoadingDialog.show(this, false, "")
            getContentBitmap {
                AppGlobalValue.shareManager?.shareToWeChatMoments(it)
                dialog.dismiss()
            }
        }

        mBinding.tvInstagram.setThrottleClickListener {
            EventReportHelper.onEvent("分享_INS")
            val dialog = LoadingDialog.show(this, false, "")
            getContentBitmap {
                AppGlobalValue.shareManager?.shareToInstagram(mActivity, it)
                dialog.dismiss()
            }
        }
    }

    /**
     * Saving the image is done as the callback of the capture.
     */
    private fun saveToAlbum() {
        getContentBitmap {
            // The file name is the course name plus the current time in milliseconds, so repeated
            // saves of the same course get distinct names.
            val model = mGlobalViewModel!!.mCourseModel.value as CourseModel
            it.saveToAlbum(
                this,
                model.name + System.currentTimeMillis() + ".jpg",
                "ExampleCo_Album"
            )
            ToastUtil.showShort(getString(com.oblebex.rider.R.string.common_image_save_succeed))

        }
    }

    /**
     * Draws the whole content, not just the visible part, by using the sum of the child heights. A
     * width of 1080 with one child of height 3000 gives a 1080x3000 bitmap.
     */
    private fun getBitmapByScrollView(scrollView: ScrollView): Bitmap {
        var h = 0
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
        }
        val bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * Before capture, the label and logo are shown and the Complete button is hidden so they
     * appear in the image. All three are put back after drawing.
     */
    private fun getContentBitmap(call: Consumer<Bitmap>) {
        mBinding.scrollContent.isDrawingCacheEnabled = true
        mBinding.llCycLabel.visibility = View.VISIBLE
        mBinding.cycLogo.visible()
        mBinding.tvComplete.visibleGone()
        // Posting lets the visibility changes be laid out before drawing. Drawing right away could
        // use the old layout, with the wrong heights.
        mBinding.scrollContent.post {
            val bitmap = getBitmapByScrollView(mBinding.scrollContent)
            mBinding.scrollContent.destroyDrawingCache()
            mBinding.llCycLabel.visibleGone()
            mBinding.cycLogo.visibleGone()
            mBinding.tvComplete.visible()
            filePath?.let {
                File(it).delete()
            }
            // The callback runs on the main thread after the views have been restored.
            call.accept(bitmap)
        }
    }

    /**
     * Called once storage permission is granted, and goes straight on to saving.
     */
    fun checkPermissionState() {
        saveToAlbum()
    }

    @SuppressLint("CheckResult")
    fun onNeverAskAgain() {
        // If the permissions are held after all, the flow starts again. If not, the dialog offers
        // to open the system settings.
        if (PermissionUtils.hasSelfPermissions(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkPermission()
        } else {
            alertDialog(getString(com.oblebex.rider.R.string.permission_denied_all)) {
                    setCancelable(false)
                    setPositiveButton(getString(com.oblebex.rider.lib_sdk_base.R.string.permission_go_setting)
                    ) { dialog, _ ->
                        dialog.cancel()
                        PermissionUtil.GoToSetting(mActivity) }
                    setNegativeButton(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)
                    ) { dialog, _ -> dialog.cancel() }
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String?>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to the two-argument onRequestPermissionsResult, which receives only
        // the request code and the grant results.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun showRationale(request: PermissionRequest) {
        // Shows no rationale and goes on at once with the system permission request.
        request.proceed()
    }

    fun showDenied() {
        // The dialog cannot be cancelled. Its button asks for permission again through the
        // permission check.
        alertDialog(getString(com.oblebex.rider.R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(R.string.btn_confirm),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                    checkPermissionStateWithPermissionCheck()
                })
        }
    }

    private fun checkAndRequestPermissions() {
        // Storage permission is only checked on API 28 and lower. On newer versions the save
        // starts right away.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (PermissionUtils.hasSelfPermissions(
                    mActivity,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                checkPermissionStateWithPermissionCheck()
            } else {
                // Explains why storage is needed before the system prompt is shown. The positive
                // button continues to the permission check.
                showPermissionExplanationDialog(
                    getString(R.string.permission_storage_title),
                    getString(R.string.permission_storage_desc)
                )
            }
        } else {
            saveToAlbum()
        }
    }

    private fun showPermissionExplanationDialog(title: String, description: String) {
        BaseCommonDialog.create(mActivity)
            .title(title)
            .subTitle(description)
            .negativeBtn(null)
            .positiveBtn(getString(R.string.permission_grant)) { _, _ ->
                checkPermissionStateWithPermissionCheck()
            }
            .show()
    }

    /**
     * The download button's entry point into the permission and save flow.
     */
    private fun checkPermission() {
        checkAndRequestPermissions()
    }

    private val mGlobalViewModel: GlobalViewModel by lazy {
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }
    /**
     * Holds the passed image path. It is deleted again after each capture.
     */
    private var filePath: String? = null // 传过来的图片路径

    override fun isBlackBg(): Boolean {
        return true
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

}
