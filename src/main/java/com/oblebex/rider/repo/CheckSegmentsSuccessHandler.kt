/*
 * Completes a suspended stage-list request: the Rx success callback unwraps the BaseResponse and
 * resumes the waiting coroutine with just its list of StageRspItem.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.api.entity.StageRspItem
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CheckSegmentsSuccessHandler(private val continuation: CancellableContinuation<List<StageRspItem>>) : Function<BaseResponse<List<StageRspItem>>, Unit> {
    override fun apply(t: BaseResponse<List<StageRspItem>>) {
        continuation.resume(t.data)
    }
}
