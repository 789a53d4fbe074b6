/*
 * Fails a suspended RemoteSlopData request by resuming the coroutine with the CustomException. Its
 * success counterpart shares the same continuation, which may be resumed only once; a second
 * resume throws IllegalStateException.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.RemoteSlopData
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class CustomSlopErrorHandler(private val continuation: CancellableContinuation<BaseResponse<RemoteSlopData>>) :
    Function<CustomException, Unit> {
    override fun apply(t: CustomException) {
        continuation.resumeWithException(t)
    }

}
