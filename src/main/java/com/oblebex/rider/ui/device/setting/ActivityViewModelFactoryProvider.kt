/*
 * Hands a fragment its host activity's default view-model factory, so activity-scoped view models
 * are built by that factory.
 */
package com.oblebex.rider.ui.device.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
