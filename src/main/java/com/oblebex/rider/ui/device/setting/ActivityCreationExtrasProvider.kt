/*
 * Supplies view-model creation extras for a fragment, using the host activity's defaults when no
 * producer is given.
 */
package com.oblebex.rider.ui.device.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws unless the fragment is attached, so call only after attachment.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
