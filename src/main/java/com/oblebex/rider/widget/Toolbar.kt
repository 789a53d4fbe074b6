/*
 * Composite title bar that inflates its child views into itself and configures them from XML
 * attributes: title color, background, back icon and title text. Background handling depends on
 * whether the attribute is a resource reference or an inline color, with a default color resource
 * otherwise. After construction, callers can change or read the title, toggle enabled state, and
 * attach a debounced back-icon handler.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.lib_sdk_base.databinding.ViewToolbarBinding

class Toolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before the init block, so the binding exists when init reads attributes. Passing
     * this as parent attaches the inflated views directly to this ConstraintLayout.
     */
    private val binding = ViewToolbarBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Toolbar)
        // Falls back to the text_h1 color when the attribute is not set.
        val titleColor = typedArray.getColor(
            R.styleable.Toolbar_titleColor,
            typedArray.resources.getColor(R.color.text_h1)
        )
        binding.tvTitle.setTextColor(titleColor)
        // A reference is applied as a resource, an inline color as a color value, and anything
        // else, including an absent attribute, uses the bg color resource.
        when (typedArray.getType(R.styleable.Toolbar_android_background)) {
            TypedValue.TYPE_REFERENCE -> {
                setBackgroundResource(
                    typedArray.getResourceId(
                        R.styleable.Toolbar_android_background, R.color.bg
                    )
                )
            }
            TypedValue.TYPE_INT_COLOR_ARGB8,
            TypedValue.TYPE_INT_COLOR_ARGB4,
            TypedValue.TYPE_INT_COLOR_RGB8,
            TypedValue.TYPE_INT_COLOR_RGB4 -> {
                val color = typedArray.getColor(R.styleable.Toolbar_android_background, 0)
                // A color value of 0 leaves the background as the view already has it.
                if (color != 0) {
                    setBackgroundColor(color)
                }
            }
            else -> {
                setBackgroundResource(R.color.bg)
            }
        }
        val backIcon = typedArray.getResourceId(
            R.styleable.Toolbar_backIcon, R.drawable.icon_arrow_back_circle
        )
        // A positive resource id shows the icon; any other value hides the back button.
        if (backIcon > 0) {
            binding.imgBack.visible()
            binding.imgBack.setImageResource(backIcon)
        } else {
            binding.imgBack.visibleGone()
        }
        val title = typedArray.getString(R.styleable.Toolbar_title)
        if (title != null) {
            setTitle(title)
        } else {
            // Without a title attribute, the title view is hidden until setTitle makes it visible
            // again.
            binding.tvTitle.visibleGone()
        }
        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }

    fun setTitle(value: CharSequence) {
        binding.tvTitle.visible()
        binding.tvTitle.text = value
    }

    /**
     * Passes the enabled state to the title and back icon so their state-based styling follows
     * this view.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.tvTitle.isEnabled = enabled
        binding.imgBack.isEnabled = enabled
    }

    /**
     * Each call replaces the previous back-icon listener; block receives the clicked icon view.
     */
    fun setOnBackIconClickListener(block: (View) -> Unit) {
        // 500ms 防抖点击
        binding.imgBack.setOnClickListener(debounce(500L) { block(it!!) })
    }

    fun getTitle(): CharSequence {
        return binding.tvTitle.text
    }
}
