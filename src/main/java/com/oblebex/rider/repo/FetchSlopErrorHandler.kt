/*
 * Fails a suspended request for a list of RemoteSlopData by resuming the coroutine with the
 * CustomException unchanged, so the caller can catch that type directly.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.RemoteSlopData
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class FetchSlopErrorHandler(private val continuation: CancellableContinuation<BaseResponse<List<RemoteSlopData>>>) :
    Function<CustomException, Unit> {
    override fun apply(t: CustomException) {
        continuation.resumeWithException(t)
    }

}
