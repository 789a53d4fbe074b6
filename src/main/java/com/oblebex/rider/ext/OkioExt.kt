/*
 * Writes a string as a fixed-size field. Its UTF-8 bytes are cut to size, and any space left over
 * is filled with zero bytes. The cut can split a multi-byte character.
 */
package com.oblebex.rider.ext

import okio.BufferedSink
import java.io.IOException

@Throws(IOException::class)
fun BufferedSink.writeUtf8Le(text: String, size: Int) {
    val name = text.toByteArray()
    val byteArray =
        name.copyOfRange(0, name.size.coerceAtMost(size))
    write(byteArray)
    val surplusSize = size - byteArray.size
    // 仅仅在 surplusSize > 0 时才写入空字节
    if (surplusSize > 0) {
        write(
            ByteArray(surplusSize)
        )
    }
}
