/*
 * Frames outgoing packets and unframes incoming ones for a byte protocol. The layout is a fixed
 * four-byte header, a one-byte size, an ID byte, the payload, and a 16-bit checksum that covers
 * only the size, ID and payload bytes. buildSendData and parseReceiveData are inverses over this
 * layout, and both depend on the same getCheckSum16 extension.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.ext.getCheckSum16
import com.oblebex.rider.ext.getHexString
import com.oblebex.rider.ext.toUnsignedInt
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("PrivatePropertyName")
object ProtocolHelper {

    /**
     * These are the standard ASCII ACK and NAK control characters.
     */
    const val BYTE_ACK: Byte = 0x06
    const val BYTE_NAK: Byte = 0x15

    private val DATA_HEADER = byteArrayOf(0xfa.toByte(), 0xaf.toByte(), 0xff.toByte(), 0xaa.toByte())
    /**
     * The size field counts itself and the ID byte on top of the payload, so a 3-byte payload is
     * framed with size 5. Because the field is a single byte, only the low 8 bits of the total are
     * kept.
     */
    private const val LEN_EXTRA = 2
    private const val CHECK_SUM_BYTES = 2

    /**
     * equals and hashCode are overridden because ByteArray compares by identity, and two frames
     * with the same bytes must compare equal.
     */
    data class ProtocolData(val id: Byte, val data: ByteArray) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ProtocolData

            if (id != other.id) return false
            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = toUnsignedInt(id)
            result = 31 * result + data.contentHashCode()
            return result
        }
    }

    /**
     * Format：
     *     FA AF FF AA | [Size] [ID] [Data] | [CheckSum=16bit]
     */
    fun buildSendData(id: Byte, data: ByteArray): ByteArray {
        val content = ByteBuffer
            .allocate(data.size + LEN_EXTRA)
            .put((data.size + LEN_EXTRA).toByte())
            .put(id)
            .put(data)
            .array()
        // Computed over the size, ID and payload only; the header is not covered. putShort then
        // writes the low 16 bits in big-endian order, which is ByteBuffer's default.
        val checkSum16 = content.getCheckSum16()
        return ByteBuffer
            .allocate(DATA_HEADER.size + content.size + CHECK_SUM_BYTES)
            .put(DATA_HEADER)
            .put(content)
            .putShort(checkSum16.toShort())
            .array()
    }

    /**
     * Format：
     *     FA AF FF AA | [Size] [ID] [Data] | [CheckSum=16bit]
     */
    fun parseReceiveData(data: ByteArray): Result<ProtocolData> = runCatching {
        ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN).let { buffer ->
            buffer.position(0)
            // Header bytes
            val headerArray = ByteArray(DATA_HEADER.size)
            buffer[headerArray]
            require(headerArray.contentEquals(DATA_HEADER)) {
                "invalid header ${headerArray.getHexString()}"
            }
            // Content bytes
            val contentBytes = ByteArray(data.size - DATA_HEADER.size - CHECK_SUM_BYTES)
            buffer[contentBytes]
            // Verify checksum
            val checkSum = buffer.short
            val verifyCheckSum = contentBytes.getCheckSum16()
            require(verifyCheckSum == checkSum.toInt()) {
                "invalid checkSum ${checkSum.toInt()},expect:$verifyCheckSum"
            }
            // Parse content bytes
            buffer.position(DATA_HEADER.size)
            var len = toUnsignedInt(buffer.get())
            // Subtracting LEN_EXTRA removes the size and ID bytes, leaving the payload length. For
            // example, size 5 gives 3 payload bytes.
            len -= LEN_EXTRA
            val id = buffer.get()
            val dataArray = ByteArray(len)
            buffer[dataArray]
            ProtocolData(id, dataArray)
        }
    }
}
