/*
 * Completes a suspended request for a list of ThirdItemResp by resuming with the whole
 * BaseResponse, leaving the caller to unwrap the list itself.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.ThirdItemResp
import com.oblebex.rider.repo.network.BaseResponse
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GetThirdListSuccessHandler(private val continuation: CancellableContinuation<BaseResponse<List<ThirdItemResp>>>) :
    Function<BaseResponse<List<ThirdItemResp>>, Unit> {
    override fun apply(t: BaseResponse<List<ThirdItemResp>>) {
        continuation.resume(t)
    }
}
