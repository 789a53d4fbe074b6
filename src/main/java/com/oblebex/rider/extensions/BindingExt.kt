package com.oblebex.rider.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Calls the binding class's static inflate(LayoutInflater, ViewGroup, Boolean). */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> LayoutInflater.inflateBinding(clazz: Class<VB>, parent: ViewGroup?, attachToParent: Boolean): VB =
    clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        .invoke(null, this, parent, attachToParent) as VB

/** The same, with the inflater as first argument. */
@JvmName("inflateBindingWithInflater")
fun <VB : ViewBinding> inflateBinding(inflater: LayoutInflater, clazz: Class<VB>, parent: ViewGroup?, attachToParent: Boolean): VB =
    inflater.inflateBinding(clazz, parent, attachToParent)
