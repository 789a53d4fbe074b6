/*
 * Fails a suspended hardware-update check by passing the CustomException to the
 * resumeWithExceptionWhenActive extension. Every other handler here calls resumeWithException on
 * the continuation directly.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.resp.HardwareIsUpdateData
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.repo.network.BaseResponse
import com.oblebex.rider.repo.network.CustomException
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation

class HardwareIsUpdateErrorHandler(private val continuation: CancellableContinuation<BaseResponse<HardwareIsUpdateData>>) : Function<CustomException, Unit> {
    override fun apply(t: CustomException) {
        continuation.resumeWithExceptionWhenActive(t)
    }
}
