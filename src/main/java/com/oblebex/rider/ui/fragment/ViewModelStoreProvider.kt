/*
 * Returns the hosting activity's view-model store, so view models obtained through it are
 * activity-scoped.
 */
package com.oblebex.rider.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
