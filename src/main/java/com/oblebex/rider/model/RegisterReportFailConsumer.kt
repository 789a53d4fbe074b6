/*
 * Turns a string failure callback into a coroutine failure, resuming the wrapped continuation with
 * a fixed RuntimeException only while it is still active.
 */
package com.oblebex.rider.model

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result
import kotlin.Unit

class RegisterReportFailConsumer<T>(private val continuation: CancellableContinuation<Unit>) :
    Consumer<String> {
    override fun accept(it: String) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(RuntimeException("registerReport notify fail")));
        }
    }
}
