/*
 * Holds one training course's settings and passes them between Android components as a Parcelable.
 * These settings include duration, per-foot power, the interval plan, cadence targets and colored
 * power slices. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because the parcel stores no field names. copySelf returns a separate object whose slice
 * list and slices are new, so edits to a copy leave the source alone.
 */
package com.oblebex.rider.entity

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.max
import kotlin.math.min

class CourseContent(var times: Int, // 训练总时长
                    var leftPower: Double, // 左脚设定功率W
                    var rightPower: Double) : Parcelable { // 右脚设定功率W

    /**
     * Computed once from the constructor arguments, so later changes to leftPower or rightPower do
     * not update it. Example: leftPower 80.0 and rightPower 120.0 give maxPower 120.0 and minPower
     * 80.0.
     */
    var maxPower = max(leftPower, rightPower)
    var minPower = min(leftPower, rightPower)
    var powerSliceList: ArrayList<PowerSlice> = ArrayList() //每个点的颜色值
    var courseContentType: Int = 1
    var intervalCount: Int = 5 // 间歇总次数 5
    var rightIntervalPower: Double = 100.0     //右脚间歇功率 100
    var leftIntervalPower: Double = 53.0   // 左脚间歇功率
    var leftTimes: Int = 120  //单次上坡时长  120
    var rightTimes: Int = 30  //单次下坡时长  30
    var courseModel: Int = 5 // 课程模式
    var uniformPower: Double = 60.0  //不同模式下的功率  60
    var lastLeftPower: Double = 60.0  // 上一次课程的左功率  60
    var lastRightPower: Double = 60.0  // 上一次课程的右功率  60
    var selected = false
    var deltaPower = 0.0
    var targetCadence = 0 //目标踏频 默认0
    var targetLeftCadence = 0  //左踏频 默认0
    var targetRightCadence = 0  //右踏频 默认0
    var selectRightInterval = false //是否选择右脚间歇 默认false

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added on one side but
     * not the other shifts every later read.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readDouble(), parcel.readDouble()) {
        // Replaces the values the primary constructor just derived, so the saved max and min
        // survive even if they no longer match leftPower and rightPower.
        this.maxPower = parcel.readDouble()
        this.minPower = parcel.readDouble()
        // Any non-zero byte reads as true.
        this.selected = parcel.readByte() != 0.toByte()
        this.deltaPower = parcel.readDouble()
        val powerSliceSize = parcel.readInt()
        // A zero or negative count leaves the list empty.
        if (powerSliceSize >= 0) {
            for (i in 0 until powerSliceSize) {
                val powerSlice: PowerSlice? = parcel.readParcelable(PowerSlice::class.java.classLoader)
                // Null entries are skipped, so the list can end up shorter than the written count.
                if (powerSlice != null) {
                    this.powerSliceList.add(powerSlice)
                }
            }
        }
        this.courseContentType = parcel.readInt()
        this.intervalCount = parcel.readInt()
        this.rightIntervalPower = parcel.readDouble()
        this.leftIntervalPower = parcel.readDouble()
        this.leftTimes = parcel.readInt()
        this.rightTimes = parcel.readInt()
        this.courseModel = parcel.readInt()
        this.uniformPower = parcel.readDouble()
        this.lastLeftPower = parcel.readDouble()
        this.lastRightPower = parcel.readDouble()
        this.targetCadence = parcel.readInt()
        this.targetLeftCadence = parcel.readInt()
        this.targetRightCadence = parcel.readInt()
        this.selectRightInterval = parcel.readByte() != 0.toByte()
    }

    fun copySelf(): CourseContent {
        val copy = CourseContent(this.times, this.leftPower, this.rightPower)
        copy.maxPower = this.maxPower
        copy.minPower = this.minPower
        copy.selected = this.selected
        copy.deltaPower = this.deltaPower
        // Builds a fresh list of new PowerSlice objects from color, minPower and maxPower, so
        // changing the copy's slices does not touch this object.
        copy.powerSliceList = ArrayList()
        for (ps in this.powerSliceList) {
            copy.powerSliceList.add(PowerSlice(ps.color, ps.minPower, ps.maxPower))
        }
        copy.courseContentType = this.courseContentType
        copy.intervalCount = this.intervalCount
        copy.rightIntervalPower = this.rightIntervalPower
        copy.leftIntervalPower = this.leftIntervalPower
        copy.leftTimes = this.leftTimes
        copy.rightTimes = this.rightTimes
        copy.courseModel = this.courseModel
        copy.uniformPower = this.uniformPower
        copy.lastLeftPower = this.lastLeftPower
        copy.lastRightPower = this.lastRightPower
        copy.targetCadence = this.targetCadence
        copy.targetLeftCadence = this.targetLeftCadence
        copy.targetRightCadence = this.targetRightCadence
        copy.selectRightInterval = this.selectRightInterval
        return copy
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(times)
        parcel.writeDouble(leftPower)
        parcel.writeDouble(rightPower)
        parcel.writeDouble(maxPower)
        parcel.writeDouble(minPower)
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeDouble(deltaPower)
        // The count goes first so the reader knows how many slices follow.
        parcel.writeInt(powerSliceList.size)
        for (powerSlice in powerSliceList) {
            parcel.writeParcelable(powerSlice, 0)
        }
        parcel.writeInt(courseContentType)
        parcel.writeInt(intervalCount)
        parcel.writeDouble(rightIntervalPower)
        parcel.writeDouble(leftIntervalPower)
        parcel.writeInt(leftTimes)
        parcel.writeInt(rightTimes)
        parcel.writeInt(courseModel)
        parcel.writeDouble(uniformPower)
        parcel.writeDouble(lastLeftPower)
        parcel.writeDouble(lastRightPower)
        parcel.writeInt(targetCadence)
        parcel.writeInt(targetLeftCadence)
        parcel.writeInt(targetRightCadence)
        parcel.writeByte(if (selectRightInterval) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable runtime can find it. It builds instances through the
     * Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CourseContent> {
        override fun createFromParcel(parcel: Parcel): CourseContent {
            return CourseContent(parcel)
        }

        override fun newArray(size: Int): Array<CourseContent?> {
            return arrayOfNulls(size)
        }
    }
}
