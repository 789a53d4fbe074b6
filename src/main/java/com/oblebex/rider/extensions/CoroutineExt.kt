/*
 * Helpers for Result and CancellableContinuation that rethrow cancellation, log failures, resume a
 * continuation only while it is active, and run a block as a Result under a timeout.
 */
package com.oblebex.rider.extensions

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

private const val DEFAULT_TIMEOUT_MILLS = 5000L

/**
 * Rethrows a stored CancellationException so cancellation keeps propagating, while other failures
 * pass through.
 */
inline fun <T> Result<T>.ignoreCancellation(): Result<T> {
    exceptionOrNull()?.let {
        if (it is CancellationException) {
            throw it
        }
    }
    return this
}

inline fun <T> Result<T>.logOnFailure(logBlock: Throwable.() -> Unit): Result<T> {
    exceptionOrNull()?.let {
        it.printStackTrace()
        logBlock(it)
    }
    return this
}

/**
 * Resumes nothing once the continuation is cancelled or completed, which avoids an
 * IllegalStateException from resuming twice.
 */
inline fun <T> CancellableContinuation<T>.resumeWhenActive(value: T) {
    if (isActive) {
        resumeWith(Result.success(value))
    }
}

inline fun <T> CancellableContinuation<T>.resumeWithExceptionWhenActive(exception: Throwable) {
    if (isActive) {
        resumeWith(Result.failure(exception))
    }
}

suspend fun <T> runCatchingWithTimeout(
    timeMillis: Long = DEFAULT_TIMEOUT_MILLS,
    block: suspend CoroutineScope.() -> T
): Result<T> {
    return try {
        // A TimeoutCancellationException after timeMillis, or any other Throwable including outer
        // cancellation, becomes a failure; chaining ignoreCancellation rethrows the cancellation.
        Result.success(withTimeout(timeMillis, block))
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
