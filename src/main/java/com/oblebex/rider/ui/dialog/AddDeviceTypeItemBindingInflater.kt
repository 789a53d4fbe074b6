/*
 * Function object that inflates ItemAddDeviceTypeBinding through inflateBinding, passing the
 * inflater, parent and attach flag straight through, for places that expect an inflate-style
 * lambda.
 */
package com.oblebex.rider.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.databinding.ItemAddDeviceTypeBinding
import com.oblebex.rider.extensions.inflateBinding

object AddDeviceTypeItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachParent: Boolean): ViewBinding {
        return inflateBinding(inflater, ItemAddDeviceTypeBinding::class.java, parent, attachParent)
    }
}
