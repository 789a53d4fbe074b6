/*
 * Resumes the wrapped continuation successfully with the accepted string, turning a string
 * callback into a suspend result.
 */
package com.oblebex.rider.model

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

class DownloadSuccessConsumer<T>(private val continuation: CancellableContinuation<String>) :
    Consumer<String> {
    override fun accept(it: String) {
        continuation.resumeWith(Result.success(it));
    }

}
