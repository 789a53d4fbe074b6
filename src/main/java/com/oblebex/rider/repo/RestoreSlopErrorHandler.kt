/*
 * Bridges an RxJava error callback into a suspended coroutine, making the waiting call throw the
 * CustomException it is given.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.RemoteSlopData
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import io.reactivex.functions.Function
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class RestoreSlopErrorHandler(
    private val continuation: CancellableContinuation<BaseResponse<List<RemoteSlopData>>>
) : Function<CustomException, Unit> {

    /**
     * Must run at most once for each continuation, and not after the success handler has resumed
     * it.
     */
    override fun apply(error: CustomException) {
        continuation.resumeWithException(error)
    }
}
