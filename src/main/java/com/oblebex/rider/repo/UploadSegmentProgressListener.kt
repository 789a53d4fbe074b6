package com.oblebex.rider.repo

import progress.ProgressRequestBody

internal class UploadSegmentProgressListener(
    private val progressCallback: (Int) -> Unit
) : ProgressRequestBody.ProgressListener {

    /**
     * The percentage is passed on unchanged, with no clamping or throttling here.
     */
    override fun onProgressUpdate(percentage: Int) {
        progressCallback(percentage)
    }
}
