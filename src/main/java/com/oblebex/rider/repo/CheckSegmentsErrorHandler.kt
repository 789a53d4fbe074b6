/*
 * Fails a suspended stage-list request by resuming the coroutine with the CustomException itself,
 * so the caller can catch that type and read its fields.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.repo.network.CustomException
import com.oblebex.rider.repo.network.api.entity.StageRspItem
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class CheckSegmentsErrorHandler(private val continuation: CancellableContinuation<List<StageRspItem>>) : Function<CustomException, Unit> {
    override fun apply(t: CustomException) {
        continuation.resumeWithException(t)
    }

}
