/*
 * Shows a full-width, bottom-anchored dialog that collects two numbers, checks each against its
 * InputParam bounds, and passes both to a callback. The companion show builds and displays it, and
 * onCreate then wires the views. onCreate copies each InputParam into the views and into the
 * min/max fields, which the check methods read later. On confirm the checks run first, and only if
 * both pass is the dialog dismissed and the listener called.
 */
package com.oblebex.rider.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import com.oblebex.rider.databinding.DialogInputDoubleBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.ScreenUtil

class InputDoubleValueDialog(private val contextInfo: Context,
                             private val title: String,
                             private val inputParamOne: InputParam,
                             private val inputParamTwo: InputParam,
                             private val supportDecimal: Boolean = false,
                             private val listener: (Double, Double) -> Unit) :
    Dialog(contextInfo, R.style.InputDialog) {
    private lateinit var mBinding: DialogInputDoubleBinding

    /**
     * These bounds stay 0.0 until onCreate copies them from the params. The range checks include
     * both ends: with min 1.0 and max 5.0, "5" passes and "5.1" fails.
     */
    private var mMinOne: Double = 0.0
    private var mMaxOne: Double = 0.0
    private var mMinTwo: Double = 0.0
    private var mMaxTwo: Double = 0.0


    companion object {
        @JvmStatic
        fun show(
            context: Context,
            title: String,
            inputParamOne: InputParam,
            inputParamTwo: InputParam,
            supportDecimal: Boolean = false,
            listener: (Double, Double) -> Unit
        ) {
            // The window width is set to the screen width before show(), and onCreate later sets
            // it to MATCH_PARENT.
            InputDoubleValueDialog(context, title, inputParamOne,inputParamTwo, supportDecimal,listener).apply {
                window?.attributes?.apply {
                    width = ScreenUtil.getScreenWidth(context)
                    window?.attributes = this
                }
                // With cancelable off, neither back nor an outside tap closes the dialog. It
                // closes only through the close icon, a valid confirm, or the layout-change check
                // in onCreate.
                setCancelable(false)
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                show()
            }
        }
    }

 
    /**
     * An optional field returns true without parsing or touching its error tip. Otherwise, empty
     * or non-numeric text parses to null and fails, which shows tvErrorTipOne. A value inside the
     * range hides it.
     */
    private fun checkInputOneValid(): Boolean {
        if(inputParamOne.optional) {
            return true
        } else {
            var t = mBinding.edtValueOne.text.toString().toDoubleOrNull()

            return (t!=null && t in mMinOne..mMaxOne).apply {
                mBinding.tvErrorTipOne.visibility = if(this) View.GONE else View.VISIBLE
            }
        }
    }

    private fun checkInputTwoValid(): Boolean {
        if(inputParamTwo.optional) {
            return true
        } else {
            var t = mBinding.edtValueTwo.text.toString().toDoubleOrNull()
            return (t!=null && t in mMinTwo..mMaxTwo).apply {
                mBinding.tvErrorTipTwo.visibility = if(this) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Because && short-circuits, an invalid first field skips the second check, so the second
     * error tip is not updated.
     */
    private fun checkInputValid(): Boolean {
        return checkInputOneValid() && checkInputTwoValid()
    }

    /**
     * Makes the field focusable before requesting focus, then asks the window to keep the soft
     * keyboard shown.
     */
    private fun showSoftInputFromWindow(text: EditText) {
        text.isFocusable = true
        text.isFocusableInTouchMode = true
        text.requestFocus()
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogInputDoubleBinding.inflate(layoutInflater, null, false)
        setContentView(mBinding.root)

        window?.apply {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            setWindowAnimations(R.style.BottomSheetDialogTheme)
        }
        // Dismiss when the content moves down, e.g. after the keyboard is hidden
        mBinding.root.addOnLayoutChangeListener { _: View, _: Int, t: Int, _: Int, _: Int, _: Int, oldTop: Int, _: Int, _: Int ->
            if(oldTop != 0 && t>oldTop) {
                // The oldTop != 0 guard skips the first layout pass. A later move such as top 800
                // to 1400 dismisses the dialog.
                dismiss()
            }

        }

        showSoftInputFromWindow(mBinding.edtValueOne)


        mBinding.tvTitle.text = title
        mBinding.tvTitleOne.text = inputParamOne.title
        // defaultValue only fills the hint and never the text, so a field the user leaves blank
        // still has empty text. The selection lands at 0.
        mBinding.edtValueOne.hint = inputParamOne.defaultValue
        mBinding.edtValueOne.setSelection(mBinding.edtValueOne.text.length)
        mBinding.tvUnitOne.text = inputParamOne.valueUnit
        mBinding.tvErrorTipOne.text = inputParamOne.errorTip
        mMinOne = inputParamOne.min
        mMaxOne = inputParamOne.max

        mBinding.tvTitleTwo.text = inputParamTwo.title
        mBinding.edtValueTwo.hint = inputParamTwo.defaultValue
        mBinding.edtValueTwo.setSelection(mBinding.edtValueTwo.text.length)
        mBinding.tvUnitTwo.text = inputParamTwo.valueUnit
        mBinding.tvErrorTipTwo.text = inputParamTwo.errorTip
        mMinTwo = inputParamTwo.min
        mMaxTwo = inputParamTwo.max

        // The optional label only reflects the second parameter.
        if(inputParamTwo.optional) {
            mBinding.tvOptional.visible()
        } else {
            mBinding.tvOptional.visibleGone()
        }


        mBinding.imgClose.setOnClickListener(debounce<View>(500L, action = {
            dismiss()
        }))
        // An optional field left blank passes validation and is delivered as 0.0, not as its hint.
        // The dialog is dismissed before the listener runs.
        mBinding.tvConfirm.setOnClickListener(debounce<View>(500L, action = {
            if (!checkInputValid()) {
                return@debounce
            }

            val first = mBinding.edtValueOne.text.toString().toDoubleOrNull() ?: 0.0
            val second = mBinding.edtValueTwo.text.toString().toDoubleOrNull() ?: 0.0
            dismiss()
            listener(first, second)
        }))

        // Checking on focus loss shows the error tip as soon as the user leaves an invalid field,
        // before confirm is pressed.
        mBinding.edtValueOne.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                checkInputOneValid()
            }
        }
        mBinding.edtValueTwo.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                checkInputTwoValid()
            }
        }

        // The post defers this focus request to run after the current layout pass, repeating the
        // earlier one once the view is ready.
        mBinding.edtValueOne.post {
            mBinding.edtValueOne.isFocusable = true
            mBinding.edtValueOne.isFocusableInTouchMode = true
            mBinding.edtValueOne.requestFocus()
        }


    }

}
