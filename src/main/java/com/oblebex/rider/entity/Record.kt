/*
 * Record is one stored ride summary: a Room entity whose constructor fields are persisted, with a
 * set of @Ignore statistics that live only in memory and in parcels. Derived getters turn the
 * stored strings into an end-of-ride clock time, IF, TSS and has* display flags, and fall back to
 * GlobalValue FTP and MHR when the record's own values are not positive. writeToParcel and the
 * Parcel constructor must move fields in exactly the same order: persisted fields first, then
 * timeDurationFormat, the two RateZ arrays and the statistics. equals and hashCode are written out
 * by hand and cover only some of the fields.
 */
package com.oblebex.rider.entity

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.repo.local.CourseCalculateTool
import com.oblebex.rider.repo.local.db.FourPowersConverters
import com.oblebex.rider.utils.LogHelper
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The primary key is id. The list fourPowers is stored under the column name fourPowersStr. The
 * no-argument constructor fills the first 25 parameters, so fourPowers, ftp and mhr take their
 * defaults.
 */
@Entity
data class Record @JvmOverloads constructor(
    var avgSpeed: String?,
    var calories: Int = 0,
    var np: Float = 0F,
    var climb: Float = 0F,
    var distance: String?,
    var exerciseTime: String?,
    var fileUrl: String?,
    var heartRate: Int = 0,
    @PrimaryKey
    var id: String,
    var inOrOut: Int = 0,
    var isDelete: Int = 0,
    var nowDay: Int = 0,
    var nowTime: Int = 0,
    var power: Int = 0,
    var startTime: String?,
    var thumbnail: String?,
    var totalMovingTime: String?,
    var month: String?,  //月份
    var day: String?,  //日期
    var deleted: Boolean = false,
    var heartRateZString: String = "",
    var powerZString: String = "",
    var courseId: String = "",
    var deviceId: String = "",
    var name: String = "",
    @ColumnInfo(name = "fourPowersStr")
    var fourPowers: List<FourPowerInfo>? = emptyList(),
    var ftp: Int = 0,
    var mhr: Int = 0
) : Parcelable {
    /**
     * This field is not a Room column, yet it is written to parcels and compared in equals.
     */
    @Ignore
    var timeDurationFormat: String = ""

    /**
     * RateZ arrays are compared by content in equals and hashed by content, so two records holding
     * equal copies count as equal.
     */
    @Ignore
    var heartRateObj: Array<RateZ>? = null
    @Ignore
    var powerObj: Array<RateZ>? = null

    /**
     * Each min* statistic starts at -1f, while the ave*, max* and fakeMax* statistics start at 0f.
     */
    @Ignore
    var minCdc = -1f

    @Ignore
    var aveCadence = 0f

    @Ignore
    var maxCdc = 0f

    @Ignore
    var fakeMaxCdc = 0f

    @Ignore
    var minPower = -1f

    @Ignore
    var avePower = 0f

    @Ignore
    var maxPower = 0f

    @Ignore
    var fakeMaxPower = 0f

    @Ignore
    var minHeartRate = -1f

    @Ignore
    var aveHeartRate = 0f

    @Ignore
    var maxHeartRate = 0f

    @Ignore
    var fakeMaxHeartRate = 0f

    @Ignore
    var minSpeed = -1f

    @Ignore
    var aveSpeed = 0f

    @Ignore
    var maxSpeed = 0f

    @Ignore
    var fakeMaxSpeed = 0f

    @Ignore
    var minAltitude = -1f

    @Ignore
    var aveAltitude = 0f

    @Ignore
    var maxAltitude = 0f

    @Ignore
    var fakeMaxAltitude = 0f

    /**
     * This is the left share out of 100. rightBalance is derived as 100 minus this value, and 0
     * means no balance data, through hasLeftRightBalance.
     */
    @Ignore
    var avgLeftRightBalance = 0

    @Ignore
    var avgLeftPedalSmoothness = 0f

    @Ignore
    var avgRightPedalSmoothness = 0f


    /**
     * The second space-separated token of startTime is read as HH:mm:ss, and totalMovingTime is
     * added to it as H:M:S. The sum wraps past midnight. For example, a start of 23:30:00 with a
     * moving time of 01:15:00 gives 84600+4500=89100, which mod 86400 is 2700, so the result is
     * "00:45:00". Any parse failure or missing part is logged and yields "".
     */
    val endTime: String
        get() = try {
            if (startTime.isNullOrEmpty() || totalMovingTime.isNullOrEmpty() || !startTime!!.contains(
                    " "
                )
            ) ""
            else {
                val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
                val localTime =
                    LocalTime.parse(startTime!!.split(" ")[1], formatter)
                val time = localTime.toSecondOfDay()

                val duration = totalMovingTime!!.split(":").map { it.toInt() }
                // This uses exactly the first three colon parts. A two-part time makes duration[2]
                // throw, and the catch below turns that into "".
                val endTime = (time + ((duration[0] * 3600) + (duration[1] * 60) + duration[2])) % (24 * 3600)
                LocalTime.ofSecondOfDay(endTime.toLong()).format(formatter)
            }
        } catch (e: Exception) {
            LogHelper.loge("Record", "getEndTime fail:" + Log.getStackTraceString(e))
            ""
        }

    /**
     * The value is gated on power rather than on np, and it divides by GlobalValue.FTP instead of
     * this record's ftp.
     */
    val recordIf: Float
        get() = if (power > 0) np / GlobalValue.FTP else 0F

    val tss: Double
        get() = if (power > 0) {
            // exerciseTime is converted to seconds by position: hours, minutes, then seconds. For
            // example, "1:02:03" gives 3600+120+3=3723. A two-part "05:30" is read as hours and
            // minutes, and null gives 0. There is no catch here, so a non-numeric part throws.
            val duration = exerciseTime?.split(":")?.mapIndexed { index, s ->
                when (index) {
                    0 -> s.toInt() * 3600
                    1 -> s.toInt() * 60
                    else -> s.toInt()
                }
            }?.sum() ?: 0
            // The IF is recomputed here rather than read from recordIf, but from the same np and
            // GlobalValue.FTP.
            CourseCalculateTool.calculateTSS(np.toDouble(), (np / GlobalValue.FTP).toDouble(), duration.toDouble(), GlobalValue.FTP.toDouble())
        } else {
            0.0
        }
    val hasIf: Boolean
        get() = recordIf > 0

    /**
     * The check recomputes tss on every read, including the exerciseTime parse.
     */
    val hasTSS: Boolean
        get() = tss > 0

    val hasNP: Boolean
        get() = np > 0

    val hasKcal: Boolean
        get() = calories > 0

    val hasTotalClimb: Boolean
        get() = climb > 0

    /**
     * avgSpeed is parsed on every call. A null counts as 0, while a non-numeric string throws
     * NumberFormatException.
     */
    val hasAvgSpeed: Boolean
        get() = (avgSpeed?.toFloat() ?: 0F) > 0F

    /**
     * The check reads the in-memory avePower statistic, not the persisted power column.
     */
    val hasAvgPower: Boolean
        get() = avePower > 0

    val hasDistance: Boolean
        get() = (distance?.toFloat() ?: 0F) > 0F

    /**
     * A ftp of 0 or below falls back to the global FTP, truncated to Int.
     */
    val wrappedFTP: Int
        get() = if (ftp <= 0) GlobalValue.FTP.toInt() else ftp

    val leftBalance: Int
        get() = if (hasLeftRightBalance) avgLeftRightBalance else 0

    /**
     * For example, with avgLeftRightBalance=48, leftBalance is 48 and rightBalance is 52. Both are
     * 0 when there is no balance data.
     */
    val rightBalance: Int
        get() = if (hasLeftRightBalance) 100 - avgLeftRightBalance else 0
    val wrappedMHR: Int
        get() = if (mhr <= 0) GlobalValue.MHR else mhr
    val hasSmoothness: Boolean
        get() = avgLeftPedalSmoothness > 0 || avgRightPedalSmoothness > 0
    val hasLeftRightBalance: Boolean
        get() = avgLeftRightBalance > 0
    val isP6Fit: Boolean
        get() = inOrOut == 2

    constructor() : this(
        null, 0, 0F, 0F, null, null, null, 0, "", 0, 0, 0, 0, 0,
        null, null, null, null, null, false, "", "", "", "", ""
    )

    /**
     * Reads must follow the writeToParcel order exactly. Non-null String parameters, id included,
     * fall back to "" if the parcel holds null. fourPowers is rebuilt from its string form with
     * FourPowersConverters.toList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString()?.let { FourPowersConverters().toList(it) } ?: emptyList(),
        parcel.readInt(),
        parcel.readInt()
    ) {
        // Fields beyond the constructor arguments are read next, in the same order writeToParcel
        // emits them after mhr.
        timeDurationFormat = parcel.readString() ?: ""
        val heartRates = mutableListOf<RateZ>()
        // A size prefix is read first. The loop then consumes that many parcelables, skipping any
        // that come back null, so the list may be shorter than the size.
        val heartRateSize = parcel.readInt()
        repeat(heartRateSize) {
            // RateZ is read with Record's class loader.
            parcel.readParcelable<RateZ>(Record::class.java.classLoader)?.let { heartRates.add(it) }
        }
        // The array is filled with fresh RateZ objects whose rate and z are copied from the parsed
        // ones.
        heartRateObj = Array(heartRates.size) { RateZ(0F, "") }
        heartRates.forEachIndexed { index, rateZ ->
            heartRateObj?.get(index)?.rate = rateZ.rate
            heartRateObj?.get(index)?.z = rateZ.z
        }

        val powers = mutableListOf<RateZ>()
        // The power zones follow the same size-prefixed layout as the heart-rate zones.
        val powerSize = parcel.readInt()
        repeat(powerSize) {
            parcel.readParcelable<RateZ>(Record::class.java.classLoader)?.let { powers.add(it) }
        }
        powerObj = Array(powers.size) { RateZ(0F, "") }
        powers.forEachIndexed { index, rateZ ->
            powerObj?.get(index)?.rate = rateZ.rate
            powerObj?.get(index)?.z = rateZ.z
        }
        // These reads mirror the statistic writes one for one: 23 values in total, all floats
        // except avgLeftRightBalance.
        minCdc = parcel.readFloat()
        aveCadence = parcel.readFloat()
        maxCdc = parcel.readFloat()
        fakeMaxCdc = parcel.readFloat()
        minPower = parcel.readFloat()
        avePower = parcel.readFloat()
        maxPower = parcel.readFloat()
        fakeMaxPower = parcel.readFloat()
        minHeartRate = parcel.readFloat()
        aveHeartRate = parcel.readFloat()
        maxHeartRate = parcel.readFloat()
        fakeMaxHeartRate = parcel.readFloat()
        minSpeed = parcel.readFloat()
        aveSpeed = parcel.readFloat()
        maxSpeed = parcel.readFloat()
        fakeMaxSpeed = parcel.readFloat()
        minAltitude = parcel.readFloat()
        aveAltitude = parcel.readFloat()
        maxAltitude = parcel.readFloat()
        fakeMaxAltitude = parcel.readFloat()
        avgLeftRightBalance = parcel.readInt()
        avgLeftPedalSmoothness = parcel.readFloat()
        avgRightPedalSmoothness = parcel.readFloat()
    }

    /**
     * Equality ignores heartRateZString, powerZString, courseId, deviceId, name and all the
     * min/ave/max statistics. It does include timeDurationFormat and the zone arrays. hashCode
     * draws on the same field set, so equal records hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Record
        if (avgSpeed != other.avgSpeed) return false
        if (calories != other.calories) return false
        if (np != other.np) return false
        if (climb != other.climb) return false
        if (distance != other.distance) return false
        if (exerciseTime != other.exerciseTime) return false
        if (fileUrl != other.fileUrl) return false
        if (heartRate != other.heartRate) return false
        if (id != other.id) return false
        if (inOrOut != other.inOrOut) return false
        if (isDelete != other.isDelete) return false
        if (nowDay != other.nowDay) return false
        if (nowTime != other.nowTime) return false
        if (power != other.power) return false
        if (startTime != other.startTime) return false
        if (thumbnail != other.thumbnail) return false
        if (totalMovingTime != other.totalMovingTime) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (deleted != other.deleted) return false
        // A null array equals only another null array. Otherwise the elements are compared with
        // contentEquals.
        if (heartRateObj != null) {
            if (other.heartRateObj == null) return false
            if (!heartRateObj.contentEquals(other.heartRateObj)) return false
        } else if (other.heartRateObj != null) return false
        if (powerObj != null) {
            if (other.powerObj == null) return false
            if (!powerObj.contentEquals(other.powerObj)) return false
        } else if (other.powerObj != null) return false
        if (timeDurationFormat != other.timeDurationFormat) return false
        if (fourPowers != other.fourPowers) return false
        if (ftp != other.ftp) return false
        if (mhr != other.mhr) return false

        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode used here returns 0 for null, so null strings do not throw.
        var result = avgSpeed.hashCode()
        result = 31 * result + calories
        result = 31 * result + np.hashCode()
        result = 31 * result + climb.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + exerciseTime.hashCode()
        result = 31 * result + fileUrl.hashCode()
        result = 31 * result + heartRate
        result = 31 * result + id.hashCode()
        result = 31 * result + inOrOut
        result = 31 * result + isDelete
        result = 31 * result + nowDay
        result = 31 * result + nowTime
        result = 31 * result + power
        result = 31 * result + startTime.hashCode()
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + totalMovingTime.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + (heartRateObj?.contentHashCode() ?: 0)
        result = 31 * result + (powerObj?.contentHashCode() ?: 0)
        result = 31 * result + timeDurationFormat.hashCode()
        // fourPowers is folded in one element at a time. A null list and an empty list both add
        // nothing.
        fourPowers?.forEach {
            result = 31 * result + it.hashCode()
        }
        result = 31 * result + ftp.hashCode()
        result = 31 * result + mhr.hashCode()
        return result
    }

    override fun toString(): String {
        // The text lists the constructor fields only. The @Ignore statistics, zone arrays and
        // timeDurationFormat are left out.
        return "Record(avgSpeed=$avgSpeed, calories=$calories, np=$np, climb=$climb, distance=$distance, exerciseTime=$exerciseTime, fileUrl=$fileUrl, heartRate=$heartRate, id=$id, inOrOut=$inOrOut, isDelete=$isDelete, nowDay=$nowDay, nowTime=$nowTime, power=$power, startTime=$startTime, thumbnail=$thumbnail, totalMovingTime=$totalMovingTime, month=$month, day=$day, deleted=$deleted, heartRateZString=$heartRateZString, powerZString=$powerZString, courseId=$courseId, deviceId=$deviceId, name=$name, fourPowers=$fourPowers, ftp=$ftp, mhr=$mhr)"
    }


    /**
     * The write order is a contract with the Parcel constructor. A field added here must be read
     * at the same position there, or every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avgSpeed)
        parcel.writeInt(calories)
        parcel.writeFloat(np)
        parcel.writeFloat(climb)
        parcel.writeString(distance)
        parcel.writeString(exerciseTime)
        parcel.writeString(fileUrl)
        parcel.writeInt(heartRate)
        parcel.writeString(id)
        parcel.writeInt(inOrOut)
        parcel.writeInt(isDelete)
        parcel.writeInt(nowDay)
        parcel.writeInt(nowTime)
        parcel.writeInt(power)
        parcel.writeString(startTime)
        parcel.writeString(thumbnail)
        parcel.writeString(totalMovingTime)
        parcel.writeString(month)
        parcel.writeString(day)
        parcel.writeByte(if (deleted) 1 else 0)
        parcel.writeString(heartRateZString)
        parcel.writeString(powerZString)
        parcel.writeString(courseId)
        parcel.writeString(deviceId)
        parcel.writeString(name)
        // fourPowers travels as a single string produced by FourPowersConverters.formList and is
        // parsed back with toList.
        parcel.writeString(FourPowersConverters().formList(fourPowers))
        parcel.writeInt(ftp)
        parcel.writeInt(mhr)
        parcel.writeString(timeDurationFormat)
        // A null array is written as size 0, so the reader creates an empty array rather than
        // null.
        val heartRateObjSize = heartRateObj?.size ?: 0
        parcel.writeInt(heartRateObjSize)
        repeat(heartRateObjSize) {
            heartRateObj?.get(it)?.let { rateZ ->
                parcel.writeParcelable(rateZ, 0)
            }
        }
        // The power zones use the same layout: a count, then each RateZ.
        val powerObjSize = powerObj?.size ?: 0
        parcel.writeInt(powerObjSize)
        repeat(powerObjSize) {
            powerObj?.get(it)?.let { rateZ ->
                parcel.writeParcelable(rateZ, 0)
            }
        }
        // These 23 statistic writes must stay aligned with the reads at the end of the Parcel
        // constructor.
        parcel.writeFloat(minCdc)
        parcel.writeFloat(aveCadence)
        parcel.writeFloat(maxCdc)
        parcel.writeFloat(fakeMaxCdc)
        parcel.writeFloat(minPower)
        parcel.writeFloat(avePower)
        parcel.writeFloat(maxPower)
        parcel.writeFloat(fakeMaxPower)
        parcel.writeFloat(minHeartRate)
        parcel.writeFloat(aveHeartRate)
        parcel.writeFloat(maxHeartRate)
        parcel.writeFloat(fakeMaxHeartRate)
        parcel.writeFloat(minSpeed)
        parcel.writeFloat(aveSpeed)
        parcel.writeFloat(maxSpeed)
        parcel.writeFloat(fakeMaxSpeed)
        parcel.writeFloat(minAltitude)
        parcel.writeFloat(aveAltitude)
        parcel.writeFloat(maxAltitude)
        parcel.writeFloat(fakeMaxAltitude)
        parcel.writeInt(avgLeftRightBalance)
        parcel.writeFloat(avgLeftPedalSmoothness)
        parcel.writeFloat(avgRightPedalSmoothness)
    }

    /**
     * No file descriptors are written, so the value is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when it
     * unparcels a Record.
     */
    companion object CREATOR : Parcelable.Creator<Record> {
        override fun createFromParcel(parcel: Parcel): Record {
            return Record(parcel)
        }

        /**
         * The slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<Record?> {
            return arrayOfNulls(size)
        }
    }
}
