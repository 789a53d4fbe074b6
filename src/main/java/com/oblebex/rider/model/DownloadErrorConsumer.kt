/*
 * Turns a string error callback into a coroutine failure by resuming the wrapped continuation with
 * a RuntimeException holding the text.
 */
package com.oblebex.rider.model

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

class DownloadErrorConsumer<T>(private val continuation: CancellableContinuation<String>) :
    Consumer<String> {
    override fun accept(it: String) {
        continuation.resumeWith(Result.failure(RuntimeException(it)));
    }

}
