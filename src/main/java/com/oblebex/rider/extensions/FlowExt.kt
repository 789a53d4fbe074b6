/*
 * Collects a flow only while a lifecycle owner is at least in a given state. collectWhenStated
 * fixes that state to STARTED and delegates to collectOnLifecycle.
 */
package com.oblebex.rider.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectWhenStated(
    lifecycleOwner: LifecycleOwner,
    collector: FlowCollector<T>
) {
    collectOnLifecycle(
        lifecycleOwner,
        Lifecycle.State.STARTED,
        collector
    )
}

fun <T> Flow<T>.collectOnLifecycle(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    collector: FlowCollector<T>
) {
    lifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels collection when the lifecycle drops below state and starts it
        // again from scratch when state is reached, so a cold flow is collected anew each time.
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            collect(collector)
        }
    }
}
