/*
 * Bottom-anchored dialog that collects one typed value and passes it to a Consumer as a string.
 * show() builds it, widens the window, blocks back-key cancel, requests the soft keyboard and
 * shows it. onCreate then inflates the binding, places the window at the bottom and calls init,
 * which wires every view, so init only works after onCreate. When inputParam.min equals max the
 * field takes free text. Otherwise it gets a numeric keyboard, and confirm checks the range and
 * rounds to one decimal before calling the listener.
 */
package com.oblebex.rider.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import com.oblebex.rider.databinding.DialogInputSingleBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.ScreenUtil
import java.util.Locale

class InputSingleValueDialog(
     private val contextInfo: Context,
     private val title: String,
     private val maxLength: Int,
     private val minLength: Int = 0,
     private val inputParam: InputParam,
     private val supportDecimal: Boolean,
     private val listener: Consumer<String>,
     private val confirmDismiss: Boolean,
) : Dialog(contextInfo, R.style.DialogStyle) {

    companion object {
        @JvmStatic
        fun show(
            activity: FragmentActivity,
            title: String,
            inputParam: InputParam,
            supportDecimal: Boolean = false,
            maxLength: Int = 20,
            minLength: Int = 0,
            confirmDismiss: Boolean = true,
            listener: Consumer<String>
        ): InputSingleValueDialog {
            val dialog = InputSingleValueDialog(
                activity,
                title,
                maxLength,
                minLength,
                inputParam,
                supportDecimal,
                listener,
                confirmDismiss
            )
            // The width is set here before show() runs onCreate, and onCreate then sets the width
            // to MATCH_PARENT.
            val window = dialog.window
            window?.attributes?.let { params ->
                params.width = ScreenUtil.getScreenWidth(activity)
                dialog.window?.attributes = params
            }
            // The back key cannot close it; it closes through the close icon, through confirm, or
            // when the root layout moves down.
            dialog.setCancelable(false)
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            dialog.show()
            return dialog
        }
    }

    /**
     * Assigned in onCreate, so init and selectedAllText fail if called before the dialog is
     * created.
     */
    private lateinit var mBinding: DialogInputSingleBinding

    /**
     * Copied from inputParam in init; equal values put the dialog in free-text mode.
     */
    private var mMin: Double = 0.0
    private var mMax: Double = 0.0


    fun init(

    ) {
        mBinding.tvTitle.text = title
        mBinding.edtValue.hint = inputParam.defaultValue
        mBinding.edtValue.setSelection(mBinding.edtValue.text!!.length)
        mBinding.edtValue.filters = arrayOf(InputFilter.LengthFilter(maxLength))

        mBinding.tvValueUnit.text = inputParam.valueUnit
        mBinding.tvErrorTip.text = inputParam.errorTip
        mMin = inputParam.min
        mMax = inputParam.max
        // The numeric keyboard is used only in range mode. The signed flag is added only when the
        // minimum is negative, and the decimal flag only when supportDecimal is set.
        if (mMin != mMax) {
            var numberType = InputType.TYPE_CLASS_NUMBER
            if (supportDecimal) numberType = numberType or InputType.TYPE_NUMBER_FLAG_DECIMAL
            if (mMin < 0) numberType = numberType or InputType.TYPE_NUMBER_FLAG_SIGNED
            mBinding.edtValue.inputType = numberType
        }

        mBinding.edtValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the clear icon while the field has text and the unit label only while it is
            // empty, so the two never show together.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s.toString().length
                if (length == 0) {
                    mBinding.imgClearText.visibleGone()
                    mBinding.tvValueUnit.visible()
                } else {

                    mBinding.imgClearText.visible()
                    mBinding.tvValueUnit.visibleGone()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        mBinding.imgClearText.setOnClickListener(debounce(500L) {
            mBinding.edtValue.text.clear()
        })

        mBinding.imgClose.setOnClickListener(debounce(500L) {
            this@InputSingleValueDialog.dismiss()
        })

        mBinding.tvConfirm.setOnClickListener(debounce(500L) {
            val txt: String = mBinding.edtValue.text.toString()
            // The minimum-length check runs in both modes before anything else, so short input
            // shows the error tip and never reaches the listener.
            if (txt.length < minLength) {
                mBinding.tvErrorTip.visibility = View.VISIBLE
                return@debounce
            }

            if (mMin == mMax) {
                // Empty free text is ignored without showing a tip; with minLength 0 this is the
                // only guard.
                if (txt.isEmpty()) {

                    return@debounce
                }
                // confirmDismiss matters only here; the numeric path below dismisses in every
                // case.
                if (confirmDismiss) {
                    this.dismiss()
                }
                listener.accept(txt)
                return@debounce
            }

            var inputValue = txt.toDoubleOrNull()
            // Text that does not parse, such as "-" or "", or a value outside [min, max] inclusive
            // shows the error tip and keeps the dialog open.
            if (mMin != mMax && (inputValue == null || inputValue > mMax || inputValue < mMin)) {
                mBinding.tvErrorTip.visibility = View.VISIBLE
                return@debounce
            }
            if (mMin != mMax) {
                // Locale.US keeps a dot separator so the text parses back. For example, 3.14
                // becomes "3.1" and then 3.1, and 5 becomes "5.0", which is the string the
                // listener receives.
                val format = "%.1f".format(Locale.US, inputValue)
                inputValue = format.toDouble()
            }
            this.dismiss()
            listener.accept(inputValue.toString())
        })


        // Posted so that focus is requested once the field is attached, not during onCreate.
        mBinding.edtValue.post {
            mBinding.edtValue.isFocusable = true
            mBinding.edtValue.isFocusableInTouchMode = true
            mBinding.edtValue.requestFocus()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogInputSingleBinding.inflate(layoutInflater, null, false)

        // 将布局设置给Dialog
        setContentView(mBinding.root)
        val window = window
        window?.attributes?.width = FrameLayout.LayoutParams.MATCH_PARENT
        window?.attributes?.height = FrameLayout.LayoutParams.WRAP_CONTENT
        window?.attributes?.gravity = Gravity.BOTTOM

        window?.setWindowAnimations(R.style.BottomSheetDialogTheme)

        // Dismiss when the root layout moves down from its previous position
        mBinding.rlRoot.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldTop != 0 && top > oldTop) {
                // The oldTop != 0 test skips the first layout, which has no earlier position; any
                // later downward move of the top edge closes the dialog.
                this@InputSingleValueDialog.dismiss()
            }
        }

        init()

    }

    fun selectedAllText() {
        mBinding.edtValue.setSelection(0, mBinding.edtValue.text.length)
    }

}
