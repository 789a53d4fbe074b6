/*
 * Property delegate that binds a fragment's current view through reflection and caches the binding
 * until the view lifecycle is destroyed. The first read after the view exists calls the static
 * bind of the binding class, stores the result and registers an observer that clears the cache on
 * destroy, so the next view gets a fresh binding.
 */
package com.oblebex.rider.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBinding<VB : ViewBinding>(
    private var viewBindingClass: Class<VB>
) : ReadOnlyProperty<Fragment, VB> {
    /**
     * Null before the first read and again after each view destruction.
     */
    private var binding: VB? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // requireView throws when there is no view, so reading before onCreateView or after
        // onDestroyView fails here.
        if (binding == null) {
            // Calls the generated static bind(View) of the binding class
            val newBinding = viewBindingClass.getMethod("bind", View::class.java)
                .invoke(null, thisRef.requireView()) as VB
            // An already destroyed lifecycle will send no onDestroy to clear the cache, so the
            // binding is returned without being stored.
            if (thisRef.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return newBinding
            }
            binding = newBinding
            // Drop the binding together with the fragment's view
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    binding = null
                }
            })
        }
        return binding as VB
    }
}
