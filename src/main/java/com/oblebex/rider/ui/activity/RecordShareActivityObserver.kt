/*
 * Adapts a Kotlin lambda to a LiveData Observer that passes each value on. Equality and hash code
 * follow the wrapped function, so two wrappers around the same lambda compare equal.
 */
package com.oblebex.rider.ui.activity

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class RecordShareActivityObserver<T>(private val function:(T) -> Unit):
    Observer<T>,FunctionAdapter{
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is Observer<*> || other !is FunctionAdapter) {
            false
        } else {
            functionDelegate == other.functionDelegate
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
