/*
 * Makes a coroutine suspended on a segment upload throw the CustomException passed from the RxJava
 * error path.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.repo.network.CustomException
import io.reactivex.functions.Function
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class UploadSegmentFailureHandler(
    private val continuation: CancellableContinuation<Unit>
) : Function<CustomException, Unit> {

    override fun apply(error: CustomException) {
        continuation.resumeWithException(error)
    }
}
