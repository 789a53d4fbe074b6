/*
 * Adapts a plain Kotlin callback to ProgressRequestBody's listener and passes each percentage
 * through unchanged.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.repo.network.ProgressRequestBody

internal class UploadSegmentProgressListener(
    private val progressCallback: (Int) -> Unit
) : ProgressRequestBody.ProgressListener {

    override fun onProgressUpdate(percentage: Int) {
        progressCallback(percentage)
    }
}
