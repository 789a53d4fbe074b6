/*
 * Returns the activity's default ViewModel factory when invoked, for use where a factory-producing
 * function is expected.
 */
package com.oblebex.rider.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class M5PageConfigActivityViewModelFactory(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
