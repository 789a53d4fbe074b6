/*
 * Packs numbers into byte arrays, builds and reads ByteBuffers, and computes 16-bit checksums,
 * with little-endian order as the default throughout. checkSum and getCheckSum16 both go through
 * the List<Byte>.checkSum16 property, which adds the unsigned byte values and keeps only the low
 * 16 bits.
 */
package com.oblebex.rider.ext

import com.oblebex.rider.utils.ByteUtil
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

fun Int.toByteArray(
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN
): ByteArray =
    ByteBuffer.allocate(4)
        .order(order)
        .putInt(this)
        .array()

/**
 * toByteArray，默认LITTLE_ENDIAN
 */
fun Short.toByteArray(
    byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): ByteArray = ByteBuffer.allocate(2)
    .order(byteOrder)
    .putShort(this)
    .array()

/**
 * toByteArray，默认LITTLE_ENDIAN
 */
fun Float.toByteArray(
    byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): ByteArray = ByteBuffer.allocate(Float.SIZE_BYTES)
    .order(byteOrder)
    .putFloat(this)
    .array()

/**
 * The end index is lastIndex, so the whole array is covered; for an empty array, take(0) leaves
 * nothing and the sum is 0.
 */
fun ByteArray.getCheckSum16() = checkSum(0, lastIndex)

/**
 * Longer arrays are cut to their first size bytes and shorter ones are padded with zeros; an array
 * that already has the right size is returned as is.
 */
fun ByteArray.adjustSize(size: Int): ByteArray {
    return if (this.size == size) {
        this
    } else if (this.size > size) {
        this.copyOfRange(0, size)
    } else {
        this.copyOf(size)
    }
}

/**
 * 构建dataBuffer，实际上是ByteBuffer
 */
inline fun buildDataBuffer(
    size: Int,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN,
    block: ByteBuffer.() -> Unit
): ByteBuffer {
    val buffer = ByteBuffer.allocate(size).order(order)
    return buffer.apply {
        block.invoke(buffer)
    }
}

/**
 * checkSum16
 * @param startIndex 校验开始索引（index start）
 * @param endIndex 校验结束索引（index end）
 */
fun ByteArray.checkSum(startIndex: Int, endIndex: Int): Int =
    drop(startIndex)
        .take(endIndex - startIndex + 1)
        .checkSum16

fun ByteArray.getHexString() = ByteUtil.byteArrayToHexString(this)

/**
 * 补空数据
 */
fun ByteBuffer.putEmpty(size: Int) {
    repeat(size) {
        put(0)
    }
}

/**
 * A 1-byte read is unsigned, but a 2-byte read is sign-extended, so 0xFF gives 255 while 0xFFFF
 * gives -1.
 */
fun ByteBuffer.readInt(byteSize: Int) = when (byteSize) {
    1 -> toUnsignedInt(get())
    2 -> getShort().toInt()
    4 -> getInt()
    else -> throw IllegalArgumentException("invalid byteSize:$byteSize")
}

fun toUnsignedInt(b: Byte): Int {
    return b.toInt() and 0xFF
}

inline fun <T> ByteArray.withBuffer(
    startIndex: Int = 0,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN,
    block: ByteBuffer.() -> T
): Result<T> = runCatching {
    val buffer = ByteBuffer.wrap(this@withBuffer)
        .order(order)
    (buffer as Buffer).position(startIndex)
    // A bad startIndex or any exception thrown by block is caught by runCatching and returned as a
    // failed Result.
    block(buffer)
}

/**
 * Little-endian byte[] -> Int，例如：byte[]{0x01, 0x02, 0x03} -> 0x030201
 */
fun ByteArray.readIntLe(startIndex: Int, byteLen: Int): Int? = try {
    val availableByteLen = byteLen
        .coerceIn(1, Integer.BYTES)
    var data = 0
    repeat(availableByteLen) { i ->
        val byte = (this[startIndex + i].toInt() and 0xFF) shl (i * 8)
        data = data or byte
    }
    data
} catch (e: Exception) {
    null
}

/**
 * 校验和（结果高于2个字节，只保留2个字节）
 */
val List<Byte>.checkSum16 get() = fold(0) { acc, byte -> acc + (byte.toInt() and 0xFF) } and 0xFFFF
