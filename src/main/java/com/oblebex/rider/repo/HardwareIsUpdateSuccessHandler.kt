/*
 * Completes a suspended hardware-update check by passing the whole BaseResponse to the
 * resumeWhenActive extension. Every other success handler here calls resume on the continuation
 * directly.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.HardwareIsUpdateData
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.repo.network.BaseResponse
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation

class HardwareIsUpdateSuccessHandler(private val continuation: CancellableContinuation<BaseResponse<HardwareIsUpdateData>>) : Function<BaseResponse<HardwareIsUpdateData>, Unit> {
    override fun apply(t: BaseResponse<HardwareIsUpdateData>) {
        continuation.resumeWhenActive(t)
    }
}
