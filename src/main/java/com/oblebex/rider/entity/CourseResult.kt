/*
 * Holds six integer results so they can pass through an Android Parcel. The secondary constructor
 * reads the fields back in the same order that writeToParcel writes them, and CREATOR lets the
 * platform rebuild instances and arrays.
 */
package com.oblebex.rider.entity

import android.os.Parcel
import android.os.Parcelable

data class CourseResult(
    var executeTimes: Int,
    var averagePower: Int,
    var averageCdc: Int,
    var offsetCurrentTimes: Int,
    var offsetTotalTimes: Int,
    var averageLeft: Int?
) : Parcelable {

    /**
     * Reads the five non-null ints by position, so their order must match the writes in
     * writeToParcel exactly; otherwise values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(executeTimes)
        parcel.writeInt(averagePower)
        parcel.writeInt(averageCdc)
        parcel.writeInt(offsetCurrentTimes)
        parcel.writeInt(offsetTotalTimes)
        // Uses writeValue rather than writeInt so that a null averageLeft survives the round trip;
        // readValue with the safe cast returns it as null.
        parcel.writeValue(averageLeft)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseResult> {
        override fun createFromParcel(parcel: Parcel): CourseResult {
            return CourseResult(parcel)
        }

        override fun newArray(size: Int): Array<CourseResult?> {
            return arrayOfNulls(size)
        }
    }
}
