/*
 * Wraps a function as an Observer whose equals and hashCode follow that function, so two wrappers
 * around one function compare equal.
 */
package com.oblebex.rider.ui.dialog

import androidx.lifecycle.Observer

internal class ObserverFunctionAdapter(private val function:(t: Any?)->Unit):Observer<Any?>{
    override fun equals(other: Any?): Boolean {
        if(other !is ObserverFunctionAdapter) return false
        return this.function == other.function
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }

    override fun onChanged(t: Any?) {
        this.function.invoke(t)
    }
}
