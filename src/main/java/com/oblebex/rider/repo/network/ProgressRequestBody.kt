/*
 * Counts bytes as the wrapped body writes them through a forwarding sink, and reports the running
 * percentage to the listener.
 */
package com.oblebex.rider.repo.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps a request body and reports, as it is written, the percentage of its bytes sent so far.
 */
class ProgressRequestBody(private val requestBody: RequestBody, private val listener: ProgressListener) : RequestBody() {

    fun interface ProgressListener {
        fun onProgressUpdate(percentage: Int)
    }

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        val countingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // contentLength is -1 when unknown and 0 for an empty body, so both skip
                // reporting; for example, 512 of 2048 bytes gives 25.
                if (total > 0) listener.onProgressUpdate((written * 100 / total).toInt())
            }
        }.buffer()
        requestBody.writeTo(countingSink)
        // The buffered sink may hold the last bytes until flushed, and only then do they reach the
        // counter.
        countingSink.flush()
    }
}
