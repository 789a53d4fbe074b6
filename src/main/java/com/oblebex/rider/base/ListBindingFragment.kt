package com.oblebex.rider.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.extensions.ViewBindingUtil

/**
 * List fragment base class whose root view is inflated through a generic view binding.
 *
 * @param <VB> view binding type object.
 */
abstract class ListBindingFragment<VB : ViewBinding> : ListFragment() {
    lateinit var binding: VB

    override fun inflateRoot(inflater: LayoutInflater, group: ViewGroup?): View {
        // The binding class comes from the subclass's VB type argument; until this runs, reading
        // binding throws.
        binding = ViewBindingUtil.inflateWithGeneric(this, inflater, group, false)
        return binding!!.root
    }
}
