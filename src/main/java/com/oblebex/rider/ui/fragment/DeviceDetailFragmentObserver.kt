/*
 * Wraps a lambda as a LiveData Observer that forwards each value to it. Equality and hash come
 * from the wrapped function, so two wrappers around one function compare equal.
 */
package com.oblebex.rider.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DeviceDetailFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Accepts any Observer that is also a FunctionAdapter, not only this class, and compares only
     * the delegates.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
