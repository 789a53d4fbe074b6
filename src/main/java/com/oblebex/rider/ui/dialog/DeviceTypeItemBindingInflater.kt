/*
 * Function object that inflates ItemDeviceTypeBinding through inflateBinding, passing the
 * inflater, parent and attach flag straight through to it.
 */
package com.oblebex.rider.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.databinding.ItemDeviceTypeBinding
import com.oblebex.rider.extensions.inflateBinding

object DeviceTypeItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachParent: Boolean): ViewBinding {
        return inflateBinding(inflater, ItemDeviceTypeBinding::class.java, parent, attachParent)
    }
}
