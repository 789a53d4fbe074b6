/*
 * Inflates the page-config text item binding via inflateBinding, returned as a plain ViewBinding,
 * so the singleton serves as a (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding factory.
 */
package com.oblebex.rider.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.oblebex.rider.databinding.ItemPageConfigTextBinding
import com.oblebex.rider.extensions.inflateBinding

object ItemTextBindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> ViewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = inflateBinding(inflater, ItemPageConfigTextBinding::class.java, parent, attachToParent)
}
