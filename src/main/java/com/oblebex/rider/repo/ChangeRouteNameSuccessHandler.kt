/*
 * Completes a suspended route-name change: the Rx success callback resumes the waiting coroutine
 * with only the response's data, dropping the rest of the BaseResponse wrapper.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.NoteInfoId
import com.oblebex.rider.repo.network.BaseResponse
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ChangeRouteNameSuccessHandler(private val continuation: CancellableContinuation<NoteInfoId>) : Function<BaseResponse<NoteInfoId>, Unit> {
    override fun apply(t: BaseResponse<NoteInfoId>) {
        continuation.resume(t.data)
    }

}
