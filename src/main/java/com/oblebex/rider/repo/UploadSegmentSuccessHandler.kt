/*
 * Resumes a coroutine suspended on a segment upload with Unit once RxJava reports success,
 * discarding the response contents.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.repo.network.BaseResponse
import io.reactivex.functions.Function
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UploadSegmentSuccessHandler(
    private val continuation: CancellableContinuation<Unit>
) : Function<BaseResponse<Unit>, Unit> {

    override fun apply(response: BaseResponse<Unit>) {
        continuation.resume(Unit)
    }
}
