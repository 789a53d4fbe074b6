/*
 * Supplies ViewModel creation extras when invoked, using the caller's producer if one was given
 * and otherwise the activity's defaults.
 */
package com.oblebex.rider.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class M5PageConfigActivityViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
