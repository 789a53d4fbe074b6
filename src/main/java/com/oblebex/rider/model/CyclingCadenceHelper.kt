/*
 * Turns raw measurement packets into a crank cadence in revolutions per minute. calculateCadence
 * parses each packet with bikeCandenceMeasurement, then compares its crank count and crank time
 * with those kept from the previous call. Packets must therefore go through one instance in
 * arrival order.
 */
package com.oblebex.rider.model

class CyclingCadenceHelper() {

    /**
     * Int.MAX_VALUE marks that no packet has been seen yet, so the first call only stores a
     * baseline and returns 0.
     */
    var lastCrankCount = Int.MAX_VALUE
    var lastCrankTime = 0.0
    fun calculateCadence(data: ByteArray): Int {
        val measurement = bikeCandenceMeasurement(data)
        if (lastCrankCount == Int.MAX_VALUE) {
            lastCrankCount = measurement.cumulativeCrankRevolutions
            lastCrankTime = measurement.lastCrankEventTime
            return 0
        }
        // Masking to 16 bits absorbs counter wrap: a last count of 65534 and a new count of 2 give
        // 4 revolutions.
        val crankTicks = (measurement.cumulativeCrankRevolutions - lastCrankCount) and 0xFFFF
        lastCrankCount = measurement.cumulativeCrankRevolutions

        if (lastCrankTime != measurement.lastCrankEventTime) {
            // Event times wrap every 64 s, so a negative gap gains 64: 63.5 then 0.5 gives 1.0 s.
            val timeDiff = (measurement.lastCrankEventTime - lastCrankTime).let { if (it < 0) it + 65536 / 1024.0 else it }

            // This is seconds per revolution, inverted and scaled to minutes, so 2 revolutions in
            // 1.0 s gives 120 rpm, truncated to an Int on return.
            var cadence = 1 / (if (crankTicks > 0) timeDiff / crankTicks else timeDiff)
            cadence *= 60

            lastCrankTime = measurement.lastCrankEventTime
            return cadence.toInt()
        }
        return 0
    }

    // Little-endian fields; event times are in 1/1024 s units.
    fun bikeCandenceMeasurement(data: ByteArray): BikeCadenceMeasurement {
        val cumulativeWheelRevolutions =
            ((data[4].toInt() and 0xff) shl 24) + ((data[3].toInt() and 0xff) shl 16) + ((data[2].toInt() and 0xff) shl 8) + (data[1].toInt() and 0xff)
        val lastWheelEventTime = (((data[6].toInt() and 0xff) shl 8) + (data[5].toInt() and 0xff)) / 1024.0
        val cumulativeCrankRevolutions = ((data[8].toInt() and 0xff) shl 8) + (data[7].toInt() and 0xff)
        val lastCrankEventTime = (((data[10].toInt() and 0xff) shl 8) + (data[9].toInt() and 0xff)) / 1024.0
        return BikeCadenceMeasurement(
            cumulativeWheelRevolutions,
            lastWheelEventTime,
            cumulativeCrankRevolutions,
            lastCrankEventTime
        )
    }

    class BikeCadenceMeasurement(
        var cumulativeWheelRevolutions: Int,
        var lastWheelEventTime: Double,
        var cumulativeCrankRevolutions: Int,
        var lastCrankEventTime: Double
    ) {}
}
