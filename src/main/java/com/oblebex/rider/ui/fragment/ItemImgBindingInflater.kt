/*
 * Inflates the page-config image item binding through the shared inflateBinding helper; as a
 * singleton function object it fits wherever a (LayoutInflater, ViewGroup?, Boolean) ->
 * ViewBinding factory is expected.
 */
package com.oblebex.rider.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.oblebex.rider.databinding.ItemPageConfigImgBinding
import com.oblebex.rider.extensions.inflateBinding

object ItemImgBindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> ViewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = inflateBinding(inflater, ItemPageConfigImgBinding::class.java, parent, attachToParent)
}
