/*
 * Gives the adapter a function that creates the indicator item binding.
 */
package com.oblebex.rider.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.databinding.ItemPageConfigIndicatorBinding
import com.oblebex.rider.extensions.inflateBinding

/**
 * 适配器页面的布局
 */
private object IndicatorBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
    /**
     * Forwards all three arguments unchanged and passes the binding class, so inflateBinding knows
     * which binding to create.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding {
        return inflater.inflateBinding(ItemPageConfigIndicatorBinding::class.java, parent, attachToParent)
    }
}
