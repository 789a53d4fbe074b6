/*
 * Completes a suspended request for a list of RemoteSlopData by resuming with the whole
 * BaseResponse, leaving the caller to unwrap the list itself.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.RemoteSlopData
import com.oblebex.rider.repo.network.BaseResponse
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FetchSlopSuccessHandler(private val continuation: CancellableContinuation<BaseResponse<List<RemoteSlopData>>>) :
    Function<BaseResponse<List<RemoteSlopData>>, Unit> {
    override fun apply(t: BaseResponse<List<RemoteSlopData>>) {
        continuation.resume(t)
    }

}
