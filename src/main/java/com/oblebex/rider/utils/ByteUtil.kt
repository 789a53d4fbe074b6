/*
 * Converts between numbers, strings and little- or big-endian byte arrays, and computes checksums:
 * a bitwise CRC, a plain byte sum, and an XOR check byte that getData appends. The multi-byte
 * readers need a minimum array length and throw IllegalArgumentException from require otherwise.
 * Writers that emit fewer bytes than their input mask each byte with 0xFF, so bits above the
 * target width are dropped. Hex output is upper case, except numToHex and Byte.toHexString, which
 * use lower case.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.extensions.safeToInt

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale

import kotlin.experimental.inv


object ByteUtil {

    private val HEXES = "0123456789ABCDEF".toCharArray()

    fun numToHex(n: Int, todo: Int): String? {
        return String.format(Locale.US, "%0" + 2 * todo + "x", n)
    }

    fun numToHex(n: Int): String? {
        return String.format(Locale.US, "%x", n)
    }

    fun byteArrayToHexString(raw: ByteArray): String? {
        val hexChars = CharArray(raw.size * 2)
        for (j in raw.indices) {
            // Masking with 0xFF lets negative bytes index HEXES correctly, so -1 becomes 255 and
            // gives "FF".
            val v = raw[j].toInt() and 0xFF
            hexChars[j * 2] = HEXES[v ushr 4]
            hexChars[j * 2 + 1] = HEXES[v and 0x0F]
        }
        // For example, [0x1A, 0xFF] gives "0x1AFF", and an empty array gives "0x".
        return "0x" + String(hexChars)
    }

    fun byteArrayToString(dataArray: ByteArray): String {
        var logStr = ""
        for (index in dataArray.indices) {
            logStr += Integer.toHexString(dataArray[index].safeToInt()).padStart(2, '0').uppercase(Locale.ROOT)
            // Every byte is followed by a space, so a non-empty result ends with one; empty input
            // gives "".
            logStr += " "
        }
        return logStr
    }

    fun calculateCRC(data: ByteArray): Int {
        var crc = 0x0000  // Initial value
        val polynomial = 0xA001  // Reversed polynomial representation
        for (byte in data){
            crc = crc xor byte.safeToInt()
            for (i in 0 until 8) {
                // This is a right-shifting CRC: when the low bit is set, the shifted value is
                // XORed with 0xA001, and this repeats eight times per byte.
                if ((crc and 0x0001) > 0) {
                    crc = (crc shr 1) xor polynomial
                } else {
                    crc = crc shr 1
                }
            }
        }
        return crc
    }

    fun floatTo4ByteArrayLittleEndian(number:Float): ByteArray {
        val byteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
        // Writes the IEEE 754 bits with the least significant byte first, so 1.0f gives 00 00 80
        // 3F.
        byteBuffer.putFloat(number)
        return byteBuffer.array()
    }

    fun getBit(b: Int, position: Int): Int {
        // For example, b=4 (binary 100) with position 2 gives 1.
        return (b shr position) and 1
    }

    fun getByteComplement(b: Byte): Byte {
        // Flips all eight bits, so 0x0F gives 0xF0.
        return (b).inv()
    }

    /**
     * Despite its name, this returns a plain Int sum of every byte's safeToInt value, with no
     * truncation.
     */
    fun getCRC(value: ByteArray): Int {
        var sum = 0
        for (byte in value) {
            sum += byte.safeToInt()
        }
        return sum
    }

    fun getData(cmd: Int, payload: String): ByteArray {
        // 如果 payload 为空, 则传 0x00
        val payloadLength = if (payload.isEmpty()) 1 else payload.toByteArray().size
        val data = ByteArray(payloadLength + 2)
        // 写入命令
        data[0] = cmd.toByte()
        // 写入 payload
        if (payload.isEmpty()) {
            data[1] = 0x00
        } else {
            var index = 0
            // 将 payload 转为字节数组
            for (byte in payload.toByteArray()) {
                data[++index] = byte
            }
        }
        // The check byte is the XOR of cmd and every payload byte. For example, cmd 0x01 with "AB"
        // (41 42) gives 01^41^42 = 02 and the frame 01 41 42 02; an empty payload with cmd 0x05
        // gives 05 00 05.
        var sum = data[0]
        // 求8bit异或
        for (i in 1..payloadLength) {
            sum = (sum.toInt() xor data[i].toInt()).toByte()
        }
        data[payloadLength + 1] = sum
        return data
    }

    fun getSigned16Bit(byteArray: ByteArray): Int {
        require(byteArray.size >= 2) { "ByteArray must contain at least two elements" }
        // Only the low byte is masked, so the high byte's sign carries through: [0x00, 0xFF] gives
        // -256.
        return (byteArray[1].toInt() shl 8) or (byteArray[0].toInt() and 0xFF)
    }

    fun getToUInt8(byte: Byte): Int {
        return getUnsigned8Bit(byte)
    }

    fun getUnsigned16Bit(byteArray: ByteArray): Int {
        require(byteArray.size >= 2) { "ByteArray must contain at least two elements" }
        val highByte = (byteArray[1].toInt() and 0xFF) shl 8
        val lowByte = byteArray[0].toInt() and 0xFF
        return highByte or lowByte
    }

    /**
     * Same as getUnsigned16Bit but with byteArray[0] as the high byte, so [0x12, 0x34] gives
     * 0x1234.
     */
    fun getUnsigned16BitBigEndian(byteArray: ByteArray): Int {
        require(byteArray.size >= 2) { "ByteArray must contain at least two elements" }
        val highByte = (byteArray[0].toInt() and 0xFF) shl 8
        val lowByte = byteArray[1].toInt() and 0xFF
        return highByte or lowByte
    }

    fun getUnsigned24Bit(byteArray: ByteArray): Int {
        require(byteArray.size >= 3) { "ByteArray must contain at least three elements" }
        val high = (byteArray[2].toInt() and 0xFF) shl 16
        val mid = (byteArray[1].toInt() and 0xFF) shl 8
        val low = byteArray[0].toInt() and 0xFF
        return high or mid or low
    }

    fun getUnsigned32Bit(byteArray: ByteArray): Long {
        require(byteArray.size >= 4) { "ByteArray must contain at least four elements" }
        // Built as a Long so values above Int.MAX_VALUE stay positive; four 0xFF bytes give
        // 4294967295.
        val b3 = (byteArray[3].toLong() and 0xFF) shl 24
        val b2 = (byteArray[2].toLong() and 0xFF) shl 16
        val b1 = (byteArray[1].toLong() and 0xFF) shl 8
        val b0 = byteArray[0].toLong() and 0xFF
        return b3 or b2 or b1 or b0
    }

    fun getUnsigned8Bit(value: Byte): Int {
        return value.toInt() and 0xFF
    }

    /**
     * Gives the same result as getUnsigned24Bit.
     */
    fun getUnsignedThreeByteIntLittleEndian(byteArray: ByteArray): Int {
        require(byteArray.size >= 3) { "ByteArray must have at least 3 elements" }
        val byte0 = byteArray[0].toInt() and 0xFF // 低字节
        val byte1 = (byteArray[1].toInt() and 0xFF) shl 8 // 中间字节
        val byte2 = (byteArray[2].toInt() and 0xFF) shl 16 // 高字节
        return byte0 or byte1 or byte2
    }

    fun intTo2ByteArrayLittleEndian(value: Int): ByteArray {
        val bytes = ByteArray(2)
        // Bits above 16 are dropped, so 0x12345 gives 45 23.
        bytes[0] = (value and 0xFF).toByte()        // 低字节
        bytes[1] = ((value shr 8) and 0xFF).toByte() // 高字节
        return bytes
    }

    fun intToByteArray2(n: Int, command: Int): ByteArray {
        numToHex(n, 2)
        // The layout is [command, low byte, high byte], so n=0x0102 with command 0x10 gives 10 02
        // 01.
        val b = ByteArray(3)
        b[1] = (n and 0xff).toByte()
        b[2] = (n shr 8 and 0xff).toByte()
        b[0] = command.toByte()
        return b
    }

    fun intToUnsignedByte(value: Int): Byte {
        return (value and 0xFF).toByte()
    }

    fun intToUnsignedLittleEndian3Bytes(value: Int): ByteArray {
        return byteArrayOf(
            (value and 0xFF).toByte(),           // 低字节
            ((value shr 8) and 0xFF).toByte(),   // 中间字节
            ((value shr 16) and 0xFF).toByte()   // 高字节
        )
    }

    fun invertStringToBytes(hexStr: String, radix: Int): ByteArray? {
        // Parses each pair of characters in the given radix, so "0aff" with radix 16 gives 0x0A,
        // 0xFF. A trailing odd character is ignored, a string shorter than two characters returns
        // null, and toInt throws NumberFormatException on a bad pair.
        val n = Integer.valueOf(hexStr.length / 2)
        return if (n.toInt() > 0) {
            val l = ByteArray(n.toInt())
            for (i in 0 until n) {
                l[i] = hexStr.substring(2 * i, 2 * i + 2).toInt(radix).toByte()
            }
            l
        } else null
    }

    fun longTo4ByteArrayLittleEndian(value: Long):ByteArray{
        val bytes = ByteArray(4)
        bytes[0] = (value and 0xFFL).toByte()
        bytes[1] = ((value shr 8) and 0xFFL).toByte()
        bytes[2] = ((value shr 16) and 0xFFL).toByte()
        bytes[3] = ((value shr 24) and 0xFFL).toByte()
        return bytes
    }


    fun longTo8ByteArrayLittleEndian(number: Long): ByteArray {
        val byteBuffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putLong(number)
        return byteBuffer.array()
    }

    fun str2HexStr(str: String): String {
        val sb = java.lang.StringBuilder("")
        // Uses the string's UTF-8 bytes, so "AB" gives "41 42"; trim removes the final separator.
        val bs = str.toByteArray()
        var bit: Int
        for (i in bs.indices) {
            bit = (bs[i].toInt() and 0x0f0) shr 4
            sb.append(HEXES[bit])
            bit = bs[i].toInt() and 0x0f
            sb.append(HEXES[bit])
            sb.append(' ')
        }
        return sb.toString().trim()
    }
}

/** Two lower-case hex digits, e.g. -86 gives "aa". */
fun Byte.toHexString(): String = String.format(Locale.US, "%02x", toInt() and 0xFF)
