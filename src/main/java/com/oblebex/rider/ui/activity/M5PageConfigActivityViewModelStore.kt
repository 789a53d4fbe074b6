/*
 * Returns the activity's ViewModelStore on each call, so ViewModels obtained through it belong to
 * that activity.
 */
package com.oblebex.rider.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class M5PageConfigActivityViewModelStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
