package com.oblebex.rider.repo

import com.oblebex.rider.repo.network.DefaultSubscriber

// Disposes the upload subscriber when the waiting coroutine is cancelled.
internal class UploadSegmentErrorHandler(
    private val observer: DefaultSubscriber<Unit>
) : (Throwable?) -> Unit {

    /**
     * The error argument is ignored; every call, with or without a cause, disposes.
     */
    override fun invoke(error: Throwable?) {
        observer.dispose()
    }
}
