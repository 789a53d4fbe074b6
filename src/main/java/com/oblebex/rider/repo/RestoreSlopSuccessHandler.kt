/*
 * Bridges an RxJava success callback into a suspended coroutine, which then returns the
 * BaseResponse unchanged.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.RemoteSlopData
import com.oblebex.rider.repo.network.BaseResponse
import io.reactivex.functions.Function
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class RestoreSlopSuccessHandler(
    private val continuation: CancellableContinuation<BaseResponse<List<RemoteSlopData>>>
) : Function<BaseResponse<List<RemoteSlopData>>, Unit> {

    override fun apply(response: BaseResponse<List<RemoteSlopData>>) {
        // Throws if the continuation was already resumed, for example by the paired error handler.
        continuation.resume(response)
    }
}
