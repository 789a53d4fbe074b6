/*
 * Completes a suspended route-list request: the Rx success callback unwraps the BaseResponse and
 * resumes the waiting coroutine with just its list of RouteRspItem.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.api.entity.RouteRspItem
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CheckRoutesSuccessHandler(private val continuation: CancellableContinuation<List<RouteRspItem>>) : Function<BaseResponse<List<RouteRspItem>>, Unit> {
    override fun apply(t: BaseResponse<List<RouteRspItem>>) {
        continuation.resume(t.data)
    }
}
