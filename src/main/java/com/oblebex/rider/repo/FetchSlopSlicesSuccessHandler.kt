/*
 * Completes a suspended request for a list of RemoteSlopSliceData by resuming with the whole
 * BaseResponse, leaving the caller to unwrap the list itself.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.RemoteSlopSliceData
import com.oblebex.rider.repo.network.BaseResponse
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FetchSlopSlicesSuccessHandler(private val continuation: CancellableContinuation<BaseResponse<List<RemoteSlopSliceData>>>) :
    Function<BaseResponse<List<RemoteSlopSliceData>>, Unit> {
    override fun apply(t: BaseResponse<List<RemoteSlopSliceData>>) {
        continuation.resume(t)
    }

}
