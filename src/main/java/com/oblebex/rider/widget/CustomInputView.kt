/*
 * A single-line text input with a delete button and a password-visibility toggle. The init block
 * finds the EditText and both buttons, then reads inputType, maxLength and hint from XML. It shows
 * the toggle only for password variations and seeds isPasswordVisible, which each toggle click
 * later flips together with the inputType and icon. A TextWatcher shows the delete button while
 * the text is non-empty and passes the current text to the consumer given to
 * setOnAfterTextChanged.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.util.Consumer
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R

class CustomInputView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private val etInput: EditText
    private val ibDelete: ImageButton
    private val ibVisible: ImageButton

    /**
     * True while the text is shown in clear; for password types initData sets it from inputType,
     * and each toggle click inverts it.
     */
    private var isPasswordVisible = true
    /**
     * Only one consumer is kept, so a later setOnAfterTextChanged call replaces the earlier one;
     * while null, text changes only update the delete button.
     */
    private var onAfterTextChanged: Consumer<String>? = null

    private companion object {
        private const val TAG = "CustomInputView"
    }

    init {
        // The layout is inflated and attached to this view before the lookups, and initData and
        // initListener both rely on these fields already being set.
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_input, this, true)
        etInput = view.findViewById(R.id.etInput)
        ibDelete = view.findViewById(R.id.ibDelete)
        ibVisible = view.findViewById(R.id.ibVisible)

        initData(attrs)
        initListener()
    }

    private fun initData(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomInputView)
        // Missing attributes fall back to TYPE_CLASS_TEXT, a 50-character limit and a null hint.
        val inputType = typedArray.getInt(R.styleable.CustomInputView_android_inputType, InputType.TYPE_CLASS_TEXT)
        val maxLength = typedArray.getInt(R.styleable.CustomInputView_android_maxLength, 50)
        val hint = typedArray.getString(R.styleable.CustomInputView_android_hint)
        // Every attribute is read before recycle, because the TypedArray must not be used after it
        // is recycled.
        typedArray.recycle()

        etInput.inputType = inputType
        etInput.hint = hint

        setMaxLength(etInput, maxLength)
        //判断 inputType 是否包含 0x0001 位
        val textType = 0x00000001
        val typeTextVisiblePassword = 0x00000090
        val typeTextPassword = 0x00000080
        // typeTextVisiblePassword contains every bit of typeTextPassword, so a visible-password
        // type passes both tests; e.g. 0x91 gives isPwd and isVisible true, while 0x81 gives 0x81
        // and 0x90 = 0x80, so only isPwd is true.
        val isPwdVariation = (inputType and textType) == textType
        val isPwd =
            (inputType and typeTextPassword) == typeTextPassword && isPwdVariation
        val isVisible =
            (inputType and typeTextVisiblePassword) == typeTextVisiblePassword && isPwdVariation
        val isVisibleVisibility = isPwd || isVisible
        ibVisible?.visibility =  if (isVisibleVisibility) VISIBLE else GONE
        if (isVisibleVisibility) {
            // isVisible is tested first, so when both flags hold the field starts in clear with
            // the visible icon.
            if (isVisible) {
                isPasswordVisible = true
                ibVisible?.background =
                    ResUtil.getDrawable(R.drawable.icon_input_pwd_visible)
            } else {
                isPasswordVisible = false
                ibVisible?.background =
                    ResUtil.getDrawable(R.drawable.icon_input_pwd_invisible)
            }
        }
    }

    private fun initListener() {
        val debounceListener = debounce<View?>(500) {
            // The branch follows the state before the click: if the text is shown, it is masked
            // and gets the invisible icon, and the flag is flipped only after the swap.
            if (isPasswordVisible) {
                ibVisible.background =
                    ResUtil.getDrawable(R.drawable.icon_input_pwd_invisible)

                etInput.inputType = 0x00000001 or 0x00000080 // 设置为密码输入类型
            } else {
                ibVisible.background =
                    ResUtil.getDrawable(R.drawable.icon_input_pwd_visible)

                etInput.inputType = 0x00000001 or 0x00000090 // 设置为可见密码输入类型
            }
            isPasswordVisible = !isPasswordVisible
            // 保持光标在文本末尾
            etInput.setSelection(etInput.text.length)
        }
        ibVisible.setOnClickListener(debounceListener)

        val deleteDebounceListener = debounce<View?>(500) {
            // Clearing the text fires afterTextChanged, which hides the delete button and passes
            // "" to the consumer.
            etInput.setText("")
        }
        ibDelete.setOnClickListener(deleteDebounceListener)

        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This reads content, the live EditText text, rather than s; until the first
                // change, the delete button keeps its visibility from the layout.
                ibDelete?.visibility = if (content.isNotEmpty()) VISIBLE else GONE
                onAfterTextChanged?.accept(content)
            }
        })


    }

    /**
     * Any existing LengthFilter is dropped so that only one limit applies, and other filters are
     * kept; e.g. [X, LengthFilter(20)] with maxLength 50 becomes [X, LengthFilter(50)].
     */
    private fun setMaxLength(editText: EditText, maxLength: Int) {
        val currentFilters = editText.filters.toMutableList()
        currentFilters.removeAll { it is InputFilter.LengthFilter }
        val lengthFilter = InputFilter.LengthFilter(maxLength)
        currentFilters.add(lengthFilter)
        editText.filters = currentFilters.toTypedArray()
    }

    val content: String
        get() = etInput.text.toString()

    fun setOnAfterTextChanged(listener: Consumer<String>) {
        onAfterTextChanged = listener
    }

}
