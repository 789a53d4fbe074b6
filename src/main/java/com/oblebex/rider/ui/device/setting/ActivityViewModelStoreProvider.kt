/*
 * Gives a fragment its host activity's view-model store, so view models fetched through it live at
 * activity scope.
 */
package com.oblebex.rider.ui.device.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
