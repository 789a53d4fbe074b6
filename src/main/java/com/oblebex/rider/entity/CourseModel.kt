/*
 * Holds one training course, meaning its name, number and list of CourseContent steps, along with
 * the training results gathered for it. It can be built from a CourseData, by copying another
 * course, or by reading a Parcel. writeToParcel and the Parcel constructor must read and write the
 * same fields in the same order, and the item list goes first as a count followed by that many
 * items. Equality and hashing use only the name, the number and the items, so two courses with
 * different results still count as equal.
 */
package com.oblebex.rider.entity

import android.os.Parcel
import android.os.Parcelable
import com.oblebex.rider.model.GlobalValue
import kotlin.math.roundToInt

data class CourseModel(
        var name: String,
        val courseNumber: Long,
        var courseItems: ArrayList<CourseContent>
)  : Parcelable {

    var averagePower: Int? = null
    var averageCdc: Int? = null

    var averageLeft: Int? = null
    var averageHeartRate: Int? = null
    var timestamp: Long? = null

    var trainingNP: Double? = null
    var trainingIF: Double? = null
    var trainingTss: Double? = null
    var totalTimes: Int? = null
    var minPower: Double? = null
    var maxPower :Double? = null

    var startCourseTime: Long? = null
    var trainDuration: Long? = null
    var averageLeftSmooth: Float? = null
    var averageRightSmooth: Float? = null

    var z1TimeTemp = hashMapOf<Int, Int>()

    var officialCourse = true


    /**
     * Copies each CourseData item into a CourseContent and turns its integer powers into Doubles.
     */
    constructor(name: String, courseNumber: Long, courseData: CourseData) : this(name, courseNumber,
            courseData.courseItems.mapTo(ArrayList()) {
                CourseContent(it.times, it.leftPower.toDouble(), it.rightPower.toDouble()).apply {
                    courseContentType = it.courseContentType
                    intervalCount = it.intervalCount
                    leftIntervalPower = it.leftIntervalPower.toDouble()
                    leftTimes = it.leftTimes
                    rightIntervalPower = it.rightIntervalPower.toDouble()
                    rightTimes = it.rightTimes
                }
            }
    )

    /**
     * Order of reads: name, number, items, then seven nullable values and the flag byte. The
     * average fields, timestamp, trainDuration, the smooth values and z1TimeTemp are not written,
     * so they keep their defaults here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readLong(),
            getCourseContentFromParcel(parcel)
    ) {
        trainingNP = parcel.readValue(Double::class.java.classLoader) as? Double
        trainingTss = parcel.readValue(Double::class.java.classLoader) as? Double
        trainingIF = parcel.readValue(Double::class.java.classLoader) as? Double
        totalTimes = parcel.readValue(Int::class.java.classLoader) as? Int
        minPower = parcel.readValue(Double::class.java.classLoader) as? Double
        maxPower = parcel.readValue(Double::class.java.classLoader) as? Double
        startCourseTime = parcel.readValue(Long::class.java.classLoader) as? Long
        officialCourse = parcel.readByte() != 0.toByte()
    }

    /**
     * The power is read as a percentage of GlobalValue.FTP. For example, with power 50 and FTP
     * 250, the result is 50 * 250 / 100 = 125, which rounds to 125 and is above 100, so this
     * returns true.
     */
    private fun isOver100Power(power: Double): Boolean {
        return (power * GlobalValue.FTP / 100).roundToInt() > 100
    }

    /**
     * copy() only carries over the constructor properties, so the result fields set in the body
     * are set again by hand. z1TimeTemp is assigned by reference, so the copy and the original
     * share one map.
     */
    fun copyFrom(): CourseModel {
        val newItems = arrayListOf<CourseContent>()
        this.courseItems.forEach {
            newItems.add(it.copySelf())
        }
        return this.copy(courseItems = newItems).also {
            it.trainingNP = this.trainingNP
            it.trainingTss = this.trainingTss
            it.trainingIF = this.trainingIF
            it.averagePower = this.averagePower
            it.averageCdc = this.averageCdc
            it.averageLeft = this.averageLeft
            it.averageHeartRate = this.averageHeartRate
            it.timestamp = this.timestamp

            it.totalTimes = this.totalTimes
            it.z1TimeTemp = this.z1TimeTemp

            it.minPower = this.minPower
            it.maxPower = this.maxPower

            it.startCourseTime = this.startCourseTime
            it.trainDuration = this.trainDuration
            it.officialCourse = this.officialCourse
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CourseModel) return false

        if (name != other.name) return false
        if (courseNumber != other.courseNumber) return false
        if (courseItems != other.courseItems) return false

        return true
    }

    // 类型1看maxPower，类型2看左右区间功率
    fun hasOver100Power(): Boolean {
        // Returns on the first item over the limit. Items of any other type are skipped, and an
        // empty list gives false.
        courseItems.forEach {
            if (it.courseContentType == 1) {
                if (isOver100Power(it.maxPower)) return true
            }else if (it.courseContentType == 2) {
                if (isOver100Power(it.leftIntervalPower) || isOver100Power(it.rightIntervalPower)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Uses the same three properties as equals, so equal courses get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + courseNumber.hashCode()
        result = 31 * result + courseItems.hashCode()
        return result
    }

    // 如果存在不是自由骑行的内容，就是false
    fun isOnlyFreeType(): Boolean {
        // An empty item list gives true.
        courseItems.forEach {
            if (it.courseContentType != 3) {
                return false
            }
        }

        return true
    }

    override fun toString(): String {
        return "CourseModel(name=$name, courseNumber=$courseNumber, courseItems=$courseItems)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeLong(this.courseNumber)

        // The count is written before the items so that getCourseContentFromParcel knows how many
        // to read.
        parcel.writeInt(courseItems.size)
        courseItems.forEach {
            parcel.writeParcelable(it, 0)
        }
        // writeValue accepts null, and the matching readValue with an as? cast in the Parcel
        // constructor turns it back into null.
        parcel.writeValue(this.trainingNP)
        parcel.writeValue(this.trainingTss)
        parcel.writeValue(this.trainingIF)
        parcel.writeValue(this.totalTimes)
        parcel.writeValue(this.minPower)
        parcel.writeValue(this.maxPower)
        parcel.writeValue(this.startCourseTime)
        parcel.writeByte(if (officialCourse) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CourseModel> {
        override fun createFromParcel(parcel: Parcel): CourseModel {
            return CourseModel(parcel)
        }

        override fun newArray(size: Int): Array<CourseModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Sits in the companion so the Parcel constructor can call it while delegating to the
         * primary constructor. Any item read back as null is dropped, which leaves the list
         * shorter than the count.
         */
        fun getCourseContentFromParcel(parcel: Parcel): ArrayList<CourseContent> {
            val size = parcel.readInt()
            val list = ArrayList<CourseContent>()
            for (i in 0 until size) {
                parcel.readParcelable<CourseContent>(CourseContent::class.java.classLoader)?.let {
                    list.add(it)
                }
            }
            return list
        }

    }
}
