/*
 * Inflates the page-config status-bar item binding with inflateBinding; being a stateless
 * singleton function object, it can be passed as a (LayoutInflater, ViewGroup?, Boolean) ->
 * ViewBinding factory.
 */
package com.oblebex.rider.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.oblebex.rider.databinding.ItemPageConfigStatusBarBinding
import com.oblebex.rider.extensions.inflateBinding

object ItemStatusBarBindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> ViewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = inflateBinding(inflater, ItemPageConfigStatusBarBinding::class.java, parent, attachToParent)
}
