/*
 * Adapts view-binding inflation and bind callbacks to a MultiType item binder: onCreateViewHolder
 * inflates through createBinding and wraps the result in a BindingHolder, and onBindViewHolder
 * passes that binding and the item to whichever callback is set.
 */
package com.oblebex.rider.base.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import com.oblebex.rider.extensions.inflateBinding

class ItemBindingBinder<T : Any, VB : ViewBinding>(
    private val createBinding: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private val onBind: ((VB, T) -> Unit)? = null,
    private val onBindWithPosition: ((VB, T, Int) -> Unit)? = null
) : ItemViewBinder<T, BindingHolder<VB>>() {
    override fun onBindViewHolder(holder: BindingHolder<VB>, item: T) {
        // When both callbacks are set, only onBindWithPosition runs; bindingAdapterPosition can be
        // RecyclerView.NO_POSITION if the holder is no longer tied to an adapter.
        if (onBindWithPosition != null) {
            onBindWithPosition.invoke(holder.binding, item, holder.bindingAdapterPosition)
        } else {
            onBind?.invoke(holder.binding, item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingHolder<VB> {
        // Passes false for attach so that the parent RecyclerView adds the row itself.
        val binding = createBinding(inflater, parent, false)
        return BindingHolder(binding)
    }
}

/** A binder whose rows bind inside the binding, e.g. `bindItemBinding<ItemFooBinding, Foo> { tvTitle.text = it.title }`. */
inline fun <reified VB : ViewBinding, T : Any> bindItemBinding(noinline onBind: VB.(T) -> Unit) =
    ItemBindingBinder<T, VB>({ inflater, parent, attach -> inflateBinding(inflater, VB::class.java, parent, attach) }, onBind)
