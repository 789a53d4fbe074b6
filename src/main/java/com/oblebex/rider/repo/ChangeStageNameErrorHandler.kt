/*
 * Fails a suspended stage-name change: the Rx error callback resumes the waiting coroutine with a
 * new RuntimeException that keeps only the error message, so callers cannot catch CustomException.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.entity.NoteInfoId
import com.oblebex.rider.repo.network.CustomException
import io.reactivex.functions.Function
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ChangeStageNameErrorHandler(private val continuation: CancellableContinuation<NoteInfoId>) : Function<CustomException, Unit> {
    override fun apply(t: CustomException) {
        continuation.resumeWithException(RuntimeException(t.errorMessage))
    }

}
