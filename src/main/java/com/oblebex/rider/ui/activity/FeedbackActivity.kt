/*
 * Collects a feedback message, an optional email and up to three pictures, then submits them with
 * the newest cached log file through UserDataViewModel. Picked pictures and an add tile share one
 * list that the adapter shows directly. The picker and removal callbacks rebuild that list and the
 * picture count after every change. Submission shows a loading dialog that both result callbacks
 * close. On success, a dialog finishes the page; on failure, the page stays open for another try.
 */
package com.oblebex.rider.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.databinding.ActivityFeedbackBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.ui.dialog.FeedbackSuccessDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.ui.dialog.LogFile
import com.oblebex.rider.ui.dialog.PicturePickDialog
import com.oblebex.rider.utils.AppInfoUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.drakeet.multitype.MultiTypeAdapter
import com.tencent.mars.xlog.Log

import java.io.File

class FeedbackActivity : BaseBindingActivity<ActivityFeedbackBinding>() {
    private val mUserDataViewModel: UserDataViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[UserDataViewModel::class.java]
    }

    /**
     * The same instance is the adapter's items (see initView), so edits only need
     * notifyDataSetChanged; when the add tile is present it is always last.
     */
    private val imageList: MutableList<ImageData> = mutableListOf()

    companion object {
        private const val TAG = "FeedbackActivity"
    }

    private val mAdapter = MultiTypeAdapter()


    override fun initView(rootView: View, savedInstanceState: Bundle?) {

        LogHelper.logd(TAG, "enter feedback page, deviceInfo:" + AppInfoUtil.getDeviceInfoLog(this))
        // Flushes buffered xlog output so the entry line is written out.
        Log.appenderFlush()

        mBinding.toolbar.setOnBackIconClickListener {
            finish()
        }

        mBinding.edtMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Counts the trimmed text, so leading and trailing spaces are not shown in the
                // count.
                mBinding.tvMsgCount.text = editable?.toString()?.trim()?.length.toString()
            }

        })

        mBinding.tvSubmit.setOnClickListener(debounce(500L) {
            val msg = mBinding.edtMsg.text.toString()
            // The check is on the raw text, so a message of only spaces passes here.
            if (msg.isEmpty()) {
                val tip = getString(R.string.feedback_desc_empty)
                ToastUtil.showShort(tip)
            } else {
                val mailBox = mBinding.edtMailBox.text.toString()
                // The email is optional and is validated only when entered; an invalid one stops
                // submission with a toast.
                if (mailBox.isNotEmpty()) {
                    if (!isEmail(mailBox)) {
                        val tip = getString(R.string.feedback_input_email_tip)
                        ToastUtil.showShort(tip)
                        return@debounce
                    }
                }
                val mailBoxToServer = mailBox.ifEmpty {
                    ""
                }
                val picsList = mutableListOf<Bitmap>()
                // Leaves out the add tile so only user-picked bitmaps are sent.
                imageList.forEach {
                    if (!it.isAddIcon) {
                        picsList.add(it.bitmap)
                    }
                }
                val loadingDialog = LoadingDialog.show(this, false, getString(R.string.feedback_ing))
                // Collect the cached log files; the last one by path is attached to the feedback
                val logs = mutableListOf<LogFile>()
                val logDir = "${ContextProvider.applicationContext.cacheDir.absolutePath}/log"
                val logDirectory = File(logDir)
                if (logDirectory.exists() && logDirectory.isDirectory) {
                    // listFiles returns null when the directory cannot be read, which leaves logs
                    // empty.
                    val files = logDirectory.listFiles()
                    if (files != null) {
                        for (file in files) {
                            logs.add(LogFile(file.name, file.absolutePath))
                        }
                    }
                    // Sorting by path ascending makes last() the greatest path, e.g. from "a.xlog"
                    // and "b.xlog" the attached path is "b.xlog"; an empty string is sent when no
                    // log exists.
                    if (logs.size > 1) {
                        logs.sortBy {
                            it.path
                        }
                    }
                }

                mUserDataViewModel.feedback(
                    this,
                    msg,
                    mailBoxToServer,
                    if (logs.isNotEmpty()) logs.last().path else "",
                    picsList, {
                        loadingDialog.dismiss()
                        val tip = getString(R.string.feedback_succeed)
                        ToastUtil.showShortSucceed(tip)
                        val dialog = FeedbackSuccessDialog(this) {
                            finish()
                        }
                        dialog.show()
                    }, {
                        loadingDialog.dismiss()
                        val tip = getString(R.string.feedback_fail)
                        ToastUtil.showShortFail(tip)
                    }
                )

            }
        })

        // The first lambda removes the given picture and the second opens the picker; both rebuild
        // the add tile and the count afterward.
        mAdapter.register(
            ImageData::class.java, ImageViewBinder({ image ->
                imageList.removeIf { it.isAddIcon }
                imageList.removeIf { it.bitmap == image.bitmap }
                // The add tile is shown only while fewer than three pictures are present
                if (imageList.size < 3) {
                    imageList.add(ImageData(true, bitmap = ResUtil.getDrawable(R.drawable.icon_add_img).toBitmap()))
                    // Subtracts one so the count excludes the tile.
                    mBinding.tvImgNum.text = (imageList.size - 1).toString()
                } else {
                    mBinding.tvImgNum.text = imageList.size.toString()
                }
                mAdapter.notifyDataSetChanged()
            }, {
                PicturePickDialog.show(this@FeedbackActivity) { bitmap ->
                    if (imageList.any { it.bitmap == bitmap }) {
                        return@show
                    }
                    if (imageList.size > 4) {
                        return@show
                    }
                    imageList.removeIf { it.isAddIcon }

                    imageList.add(ImageData(bitmap = bitmap))
                    // Example: [A, tile] plus B gives [A, B, tile] with count 2; adding C gives
                    // [A, B, C] with no tile and count 3, so picking stops.
                    if (imageList.size < 3) {
                        imageList.add(ImageData(true, bitmap = ResUtil.getDrawable(R.drawable.icon_add_img).toBitmap()))
                        mBinding.tvImgNum.text = (imageList.size - 1).toString()
                    } else {
                        mBinding.tvImgNum.text = imageList.size.toString()
                    }
                    mAdapter.notifyDataSetChanged()
                }
            })
        )
        // The page starts with only the add tile.
        imageList.add(ImageData(true, bitmap = ResUtil.getDrawable(R.drawable.icon_add_img).toBitmap()))
        mAdapter.items = imageList
        mBinding.rvImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvImages.adapter = mAdapter

    }

    val EMAIL_REGEX_DEFAULT =
        "^[a-z0-9A-Z](?:[-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"

    /**
     * matches needs the whole string to fit the pattern, not just a part of it.
     */
    fun isEmail(email: String): Boolean = email.matches(EMAIL_REGEX_DEFAULT.toRegex())

}
