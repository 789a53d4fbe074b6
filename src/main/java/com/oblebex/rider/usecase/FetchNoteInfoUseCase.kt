/*
 * Loads one NoteInfo by id on the IO dispatcher, using either the repository's note lookup or its
 * segment lookup depending on a flag. Each lookup turns the repository's success and error
 * callbacks into a suspended result or a thrown exception.
 */
package com.oblebex.rider.usecase

import com.oblebex.rider.entity.NoteInfo
import com.oblebex.rider.repo.DeviceRepo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FetchNoteInfoUseCase(
    private val deviceRepo: DeviceRepo
) {
    suspend operator fun invoke(
        activity: RxAppCompatActivity,
        id: Long,
        isRoadBook: Boolean
    ): NoteInfo {
        return withContext(Dispatchers.IO) {
            // True takes the note lookup and false takes the segment lookup. Both map the response
            // data through the same NoteInfo.formRemote, so callers get one type either way.
            if (isRoadBook) {
                noteGet(activity, id)
            } else {
                segmentGet(activity, id)
            }
        }
    }

    private suspend fun noteGet(
        activity: RxAppCompatActivity,
        id: Long
    ): NoteInfo {
        // The coroutine stays suspended until the repository calls one of the two callbacks. An
        // error passed to onError is rethrown from invoke to its caller.
        return suspendCoroutine { continuation ->
            deviceRepo.noteGet(
                activity,
                id,
                success = { response ->
                    continuation.resume(NoteInfo.formRemote(response.data))
                },
                onError = {
                    continuation.resumeWithException(it)
                })
        }
    }

    private suspend fun segmentGet(
        activity: RxAppCompatActivity,
        id: Long
    ): NoteInfo {
        // This is the same callback-to-suspension bridge as noteGet, but it calls the repository's
        // segment lookup.
        return suspendCoroutine { continuation ->
            deviceRepo.segmentGet(
                activity,
                id,
                success = { response ->
                    continuation.resume(NoteInfo.formRemote(response.data))
                },
                onError = {
                    continuation.resumeWithException(it)
                },
            )
        }
    }

    companion object {
        private const val TAG = "FetchNoteInfoUseCase"
    }
}
