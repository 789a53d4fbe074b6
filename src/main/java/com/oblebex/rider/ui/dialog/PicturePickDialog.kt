/*
 * Offers a bottom dialog with album, camera and cancel choices and delivers the chosen picture as
 * a bitmap to a caller's consumer. show attaches the fragment, registers an onEvent handler for
 * ResultBitmap, and sets a dismiss listener that unregisters it. onActivityResult turns the camera
 * thumbnail or the decoded album image into a ResultBitmap and posts it, then dismisses, so the
 * handler sees the bitmap before it is removed.
 */
package com.oblebex.rider.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.util.Consumer
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.databinding.DialogPickPictureBinding
import com.oblebex.rider.extensions.className
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.ScreenUtil
import com.alderia.andbase.onEvent
import com.alderia.andbase.post
import com.alderia.andbase.unregister

class PicturePickDialog: DialogFragment() {
    val REQUEST_CODE_TAKE_PCITURE = 100 // 请求码
    val REQUEST_CODE_SELECT_PCITURE = 101 // 请求码
    private lateinit var mBinding: DialogPickPictureBinding
    /**
     * Set by show and called with an empty string on both dismiss and cancel, so the ResultBitmap
     * handler is unregistered however the dialog closes.
     */
    private var dismissListener: Consumer<String>? = null
    override fun dismiss() {
        super.dismiss()
        dismissListener?.accept("")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.accept("")
    }
    companion object {
        /**
         * The handler stays registered from this call until the dialog is dismissed or cancelled,
         * and a ResultBitmap posted in that span reaches resultListener.
         */
        fun show(activity: FragmentActivity, resultListener: Consumer<Bitmap>) {
            val dialog = PicturePickDialog()
            dialog.show(activity.supportFragmentManager, className())
            dialog.dismissListener = Consumer {
                unregister(ResultBitmap::class)
            }
            onEvent<ResultBitmap>(ResultBitmap::class) {
                resultListener.accept(it.bitmap)
            }
        }
    }

    fun initView() {
        mBinding.tvCancel.setOnClickListener(debounce(500) {
            dismiss()
        })
        mBinding.tvAlbum.setOnClickListener(debounce(500) {
            val storage = Intent(Intent.ACTION_PICK, null)
            storage.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            // The picker returns a content URI in the result's data, which onActivityResult reads.
            startActivityForResult(storage, REQUEST_CODE_SELECT_PCITURE)
        })
        mBinding.tvTakePicture.setOnClickListener(debounce(500) {
            // With no output URI given, the camera app returns a small bitmap under the "data"
            // extra, which onActivityResult reads.
            startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                REQUEST_CODE_TAKE_PCITURE
            )
        })
    }

    /**
     * Every path ends in dismiss, including cancelled or failed results, and dismiss unregisters
     * the handler, so each post must come before it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TAKE_PCITURE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    val value = extras["data"]
                    if (value != null) {
                        val bitmap: Bitmap = value as Bitmap
                        post(ResultBitmap(bitmap))
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_SELECT_PCITURE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    // If the stream cannot be opened or the image cannot be decoded, the dialog
                    // closes with nothing posted.
                    var bitmap: Bitmap =
                        ContextProvider.getApplicationContext()
                            .contentResolver.openInputStream(uri)
                            ?.use { BitmapFactory.decodeStream(it) }
                            ?: run {
                                dismiss()
                                return
                            }
                    // 设置加载的图片大小不能超过1MB
                    while (bitmap.byteCount > 1024 * 1024) {
                        // Each pass halves width and height, cutting the size to about a quarter:
                        // 4000x3000 at 4 bytes per pixel is 48,000,000 bytes, then 12,000,000,
                        // then 3,000,000, and finally 750,000 at 500x375, which is under
                        // 1,048,576.
                        bitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            bitmap.width / 2,
                            bitmap.height / 2,
                            true
                        )
                    }
                    post(ResultBitmap(bitmap))
                }
            }
        }
        dismiss()
    }

    /**
     * A tap outside cancels through onCancel, which also fires the dismiss listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使自定义主题生效
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreen)
        // 点击外部是否可取消
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setWindowAnimations(android.R.style.Animation_InputMethod)
        mBinding = DialogPickPictureBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * onStart runs once the dialog window exists, so the window is given full screen width and
     * content height, anchored at the bottom with the background dimmed to 0.6.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.let {
            val lp: WindowManager.LayoutParams = it.attributes
            lp.dimAmount = 0.6f
            lp.gravity = Gravity.BOTTOM // 设置显示在底部
            lp.width =
                ScreenUtil.getScreenWidth(requireContext()) // 设置宽度为屏幕的宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
    }

    /**
     * The binding is only inflated in onCreateView, so the listeners are attached here, once the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }
}
