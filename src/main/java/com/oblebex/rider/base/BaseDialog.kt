package com.oblebex.rider.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.extensions.ViewBindingUtil

/**
 * Dialog whose content is the view binding named by its type argument.
 *
 * Subclasses name the window settings with whichever of the aliases they use: each alias defaults
 * to the one before it, so the last of each chain is the value applied. Sizes are in pixels (or
 * MATCH_PARENT / WRAP_CONTENT); the gravity places the window; the animation is a style resource
 * (0 keeps the default). With initAll false the window's size, gravity, animation and background
 * are left to the subclass.
 */
abstract class BaseDialog<VB : ViewBinding>(
    context: Context,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    w: Int = width,
    widthPx: Int = w,
    widthPixels: Int = widthPx,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    h: Int = height,
    heightPx: Int = h,
    gravity: Int = Gravity.CENTER,
    y: Int = gravity,
    layoutGravity: Int = y,
    positionType: Int = layoutGravity,
    animStyle: Int = 0,
    style: Int = animStyle,
    anim: Int = style,
    animRes: Int = anim,
    animationZ: Int = animRes,
    private val cancelable: Boolean = true,
    cancelOutSize: Boolean = false,
    canceled: Boolean = cancelOutSize,
    private val canceledOnTouchOutside: Boolean = canceled,
    private val initAll: Boolean = true
) : Dialog(context) {
    private val windowWidth = widthPixels
    private val windowHeight = heightPx
    private val windowGravity = positionType
    private val windowAnimations = animationZ

    val mBinding: VB = ViewBindingUtil.inflateBindingWith(this, BaseDialog::class.java) { clazz ->
        @Suppress("UNCHECKED_CAST")
        clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, layoutInflater, null, false) as VB
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(mBinding.root)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        if (initAll) window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(windowWidth, windowHeight)
            it.setGravity(windowGravity)
            if (windowAnimations != 0) it.setWindowAnimations(windowAnimations)
        }
        initView()
    }

    /** Runs once the content is set, before the dialog first shows. */
    open fun initView() {}
}
