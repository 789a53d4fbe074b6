/*
 * Extends MultiTypeAdapter two ways: one helper registers a view-binding binder per item class,
 * the other swaps the item list and sends DiffUtil-computed change notifications. By default,
 * items count as the same when their runtime class matches, and their contents count as the same
 * when equals holds.
 */
package com.oblebex.rider.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.base.list.ItemBindingBinder
import com.drakeet.multitype.MultiTypeAdapter

/**
 * By default the binding is inflated reflectively from VB's class. The binder takes onBindItem
 * before onBind, so that argument order matters.
 */
inline fun <reified T : Any, reified VB : ViewBinding> MultiTypeAdapter.bindItemBinding(
    noinline createBinding: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> VB = { inflater, root, attachToRoot ->
        inflateBinding(inflater, VB::class.java, root, attachToRoot)
    },
    noinline onBind: ((binding: VB, item: T, position: Int) -> Unit)? = null,
    noinline onBindItem: ((binding: VB, item: T) -> Unit)? = null,
) {
    val binder = ItemBindingBinder(
        createBinding,
        onBindItem,
        onBind
    )
    register(T::class.java, binder)
}

fun MultiTypeAdapter.submitList(
    newItems: List<Any>,
    areItemsTheSame: (Any, Any) -> Boolean = { a, b ->
        a.javaClass == b.javaClass
    },
    areContentsTheSame: (Any, Any) -> Boolean = { a, b -> a == b },
    getChangePayload: ((Any, Any) -> Any?)? = null
) {
    val oldItems = items
    // With the defaults, old "a" and new "b" are the same item but differ in contents, so DiffUtil
    // reports a change, not a removal plus an insertion.
    val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Every callback receives (new, old) in that order, so custom lambdas must not assume
            // (old, new).
            return areItemsTheSame.invoke(newItems[newItemPosition], oldItems[oldItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areContentsTheSame.invoke(newItems[newItemPosition], oldItems[oldItemPosition])
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // A null from the caller falls back to DiffUtil's default, which is null and means a
            // full rebind.
            return getChangePayload?.invoke(newItems[newItemPosition], oldItems[oldItemPosition])
                ?: super.getChangePayload(oldItemPosition, newItemPosition)
        }
    })
    // The list is replaced before dispatching so that rebinds triggered by the updates read the
    // new items.
    items = newItems
    result.dispatchUpdatesTo(this)
}
