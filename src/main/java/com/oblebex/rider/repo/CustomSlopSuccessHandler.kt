/*
 * Completes a suspended RemoteSlopData request by resuming with the whole BaseResponse rather than
 * its data, so the caller must unwrap the payload itself.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.RemoteSlopData
import com.oblebex.rider.repo.network.BaseResponse
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CustomSlopSuccessHandler(private val continuation: CancellableContinuation<BaseResponse<RemoteSlopData>>) :
    Function<BaseResponse<RemoteSlopData>, Unit> {
    override fun apply(t: BaseResponse<RemoteSlopData>) {
        continuation.resume(t)
    }

}
