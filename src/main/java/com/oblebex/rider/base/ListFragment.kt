/*
 * Base fragment that shows one RecyclerView fed by a MultiTypeAdapter. onCreateView inflates the
 * root, and onViewCreated builds the adapter, finds the recycler view inside that root, lets the
 * subclass configure it, and only then attaches the adapter. Real lists and a one-row empty
 * placeholder go through the same adapter, so each replaces the other.
 */
package com.oblebex.rider.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.extensions.submitList
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.lib_sdk_base.databinding.ItemEmptyResultBinding
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

abstract class ListFragment : Fragment() {

    /**
     * Row model for the placeholder, registered in newAdapter so it renders like any other item.
     */
    data class EmptyItem(val text: String)

    /**
     * Assigned in onCreateView and onViewCreated; reading these earlier throws.
     */
    lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MultiTypeAdapter

    // Collects the flow only while the owner's lifecycle is at least in the given state.
    fun <T> Flow<T>.collectOnLifecycle(
        lifecycleOwner: LifecycleOwner = viewLifecycleOwner,
        state: Lifecycle.State = Lifecycle.State.STARTED,
        collector: FlowCollector<T>
    ) {
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below state and restarts from
            // scratch when it returns.
            lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                collect(collector)
            }
        }
    }

    abstract fun initRecyclerView(recyclerView: RecyclerView)

    @CallSuper
    open fun newAdapter(): MultiTypeAdapter {
        // The empty-row binder is registered before initAdapter runs, and @CallSuper keeps
        // overrides from losing it.
        val mAdapter = MultiTypeAdapter()
        mAdapter.register(
            EmptyItem::class.java,
            ItemBindingBinder<EmptyItem, ItemEmptyResultBinding>({ inflater, parent, attachToParent ->
                inflateBinding(inflater, ItemEmptyResultBinding::class.java, parent, attachToParent)
            }, { binding, item ->
                binding.tvEmpty.text = item.text
            }, null)
        )

        initAdapter(mAdapter)
        return mAdapter
    }

    open fun initAdapter(adapter: MultiTypeAdapter) {

    }

    /**
     * Any replacement layout must contain a RecyclerView with id recycler_view, or the lookup in
     * onViewCreated fails.
     */
    open fun inflateRoot(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_list, parent, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateRoot(inflater, container).also { rootView = it }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = newAdapter()

        recyclerView = rootView.findViewById(R.id.recycler_view)

        initRecyclerView(recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * The default text comes from getString, so this needs the fragment attached to a context.
     */
    fun showEmptyView(text: String = getString(R.string.notes_empty)) {
        adapter.submitList(listOf(EmptyItem(text)))
    }

    fun submitList(data: List<Any>) {
        adapter.submitList(data)
    }

}
