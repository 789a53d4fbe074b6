/*
 * Reads a FIT activity file with the Garmin FIT SDK decoder and reduces it to per-metric summaries
 * for altitude, heart rate, power, cadence and speed. Session messages are read first: each metric
 * whose session maximum is non-null and non-zero is marked present and gets its max and average.
 * Record messages are read second, and only metrics marked present collect one sample per record
 * and lower their minimum. The five summaries are shared by both loops, so the session pass must
 * run before the record pass.
 */
package com.oblebex.rider.utils

import android.util.Log

import com.oblebex.rider.entity.AltitudeInfo
import com.oblebex.rider.entity.CadenceInfo
import com.oblebex.rider.entity.FitPowerInfo
import com.oblebex.rider.entity.FitRecordInfo
import com.oblebex.rider.entity.HeartRateInfo
import com.oblebex.rider.entity.SpeedInfo
import com.garmin.fit.FitDecoder
import com.garmin.fit.FitMessages

import java.io.FileInputStream

object FitParser {
    private const val TAG = "FitParser"
    
    /**
     * parse FIT file to FitRecordInfo
     * @param filePath fit file path
     * @return FitRecordInfo
     */
    fun parseFitFile(filePath: String): FitRecordInfo {
        // Each summary starts marked absent with zero values and an empty list, which is what the
        // caller gets for any metric the file lacks or when decoding fails.
        val altitudeInfo = AltitudeInfo(false, 0f, 0f, 0f, arrayListOf())
        val heartRateInfo = HeartRateInfo(false, 0, 0, 0, arrayListOf())
        val powerInfo = FitPowerInfo(false, 0, 0, 0, arrayListOf())
        val cadenceInfo = CadenceInfo(false, 0, 0, 0, arrayListOf())
        val speedInfo = SpeedInfo(false, 0f, 0f, 0f, arrayListOf())
        try {
            val inputStream = FileInputStream(filePath)
            val fitDecoder = FitDecoder()
            // use closes the stream once decoding returns or throws.
            val fitMessages: FitMessages = inputStream.use { fitDecoder.decode(it) }
            val sessionMessages = fitMessages.sessionMesgs
            // With several sessions, a later session with data overwrites the max and average of
            // an earlier one, while the present flags never go back to false.
            for (sessionMessage in sessionMessages) {
                // get altitude info
                if (sessionMessage.maxAltitude != null && sessionMessage.maxAltitude != 0f) {
                    altitudeInfo.containAltitude = true
                    altitudeInfo.minAltitude = sessionMessage.minAltitude
                    altitudeInfo.maxAltitude = sessionMessage.maxAltitude
                    altitudeInfo.avgAltitude = sessionMessage.avgAltitude
                }
                
                // if altitude info is not found, get enhance altitude info
                if (!altitudeInfo.containAltitude && sessionMessage.enhancedMaxAltitude != null && sessionMessage.enhancedMaxAltitude != 0f) {
                    altitudeInfo.containAltitude = true
                    altitudeInfo.minAltitude = sessionMessage.enhancedMinAltitude
                    altitudeInfo.maxAltitude = sessionMessage.enhancedMaxAltitude
                    altitudeInfo.avgAltitude = sessionMessage.enhancedAvgAltitude
                }
                
                // get heart rate info
                if (sessionMessage.maxHeartRate != null && sessionMessage.maxHeartRate != 0.toShort()) {
                    heartRateInfo.containHeartRate = true
                    heartRateInfo.maxHeartRate = sessionMessage.maxHeartRate
                    heartRateInfo.avgHeartRate = sessionMessage.avgHeartRate
                    // The minimum is seeded with the session maximum so the record pass can only
                    // lower it; with no non-null record values it stays equal to the max. Power
                    // and cadence below follow the same pattern.
                    heartRateInfo.minHeartRate = sessionMessage.maxHeartRate
                }
                
                // get power info
                if (sessionMessage.maxPower != null && sessionMessage.maxPower != 0.toInt()) {
                    powerInfo.containPower = true
                    powerInfo.maxPower = sessionMessage.maxPower
                    powerInfo.avgPower = sessionMessage.avgPower
                    powerInfo.minPower = sessionMessage.maxPower
                }
                
                // get cadence info
                if (sessionMessage.maxCadence != null && sessionMessage.maxCadence != 0.toShort()) {
                    cadenceInfo.containCdc = true
                    cadenceInfo.maxCadence = sessionMessage.maxCadence
                    cadenceInfo.avgCadence = sessionMessage.avgCadence
                    cadenceInfo.minCadence = sessionMessage.maxCadence
                }
                
                // get speed info
                if (sessionMessage.maxSpeed != null && sessionMessage.maxSpeed != 0f) {
                    speedInfo.containSpeed = true
                    speedInfo.maxSpeed = sessionMessage.maxSpeed
                    speedInfo.avgSpeed = sessionMessage.avgSpeed
                }
                
                // if speed info is not found, get enhance speed info
                if (!speedInfo.containSpeed && sessionMessage.enhancedMaxSpeed != null && sessionMessage.enhancedMaxSpeed != 0f) {
                    speedInfo.containSpeed = true
                    speedInfo.maxSpeed = sessionMessage.enhancedMaxSpeed
                    speedInfo.avgSpeed = sessionMessage.enhancedAvgSpeed
                }
                // Runs for every session, even when no speed was found, so minSpeed is reset to
                // the current max before the record pass lowers it.
                speedInfo.minSpeed = speedInfo.maxSpeed
            }
            
            val recordMessages = fitMessages.recordMesgs
            for (recordMessage in recordMessages) {
                // get altitude info
                if (altitudeInfo.containAltitude) {
                    // A missing sample is written back as 0 and still appended, keeping every list
                    // the same length as the record messages so indexes line up across metrics.
                    if (recordMessage.altitude == null) {
                        recordMessage.altitude = 0f
                    }
                    altitudeInfo.altitudes.add(recordMessage.altitude)
                }
                
                // get heart rate info
                if (heartRateInfo.containHeartRate) {
                    if (recordMessage.heartRate == null) {
                        recordMessage.heartRate = 0.toShort()
                    } else if (recordMessage.heartRate < heartRateInfo.minHeartRate) {
                        heartRateInfo.minHeartRate = recordMessage.heartRate!!
                    }
                    heartRateInfo.heartRates.add(recordMessage.heartRate)
                }
                
                // get power info
                if (powerInfo.containPower) {
                    if (recordMessage.power == null) {
                        recordMessage.power = 0
                    } else if (recordMessage.power < powerInfo.minPower) {
                        powerInfo.minPower = recordMessage.power!!
                    }
                    powerInfo.powers.add(recordMessage.power)
                }
                
                // get cadence info
                if (cadenceInfo.containCdc) {
                    if (recordMessage.cadence == null) {
                        recordMessage.cadence = 0.toShort()
                    } else if (recordMessage.cadence < cadenceInfo.minCadence) {
                        cadenceInfo.minCadence = recordMessage.cadence!!
                    }
                    cadenceInfo.cadences.add(recordMessage.cadence)
                }
                
                // get speed info
                if (speedInfo.containSpeed) {
                    if (recordMessage.speed == null) {
                        recordMessage.speed = 0f
                    } else if (recordMessage.speed < speedInfo.minSpeed) {
                        speedInfo.minSpeed = recordMessage.speed!!
                    }
                    speedInfo.speeds.add(recordMessage.speed)
                }
            }
            
        } catch (e: Exception) {
            LogHelper.loge(TAG, "parseFitFile fail: ${Log.getStackTraceString(e)}")
        }
        
        return FitRecordInfo(altitudeInfo, heartRateInfo, powerInfo, cadenceInfo, speedInfo)
    }
}
