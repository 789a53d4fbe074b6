/*
 * Carries two doubles across a Parcel, writing and reading them in the same fixed order.
 */
package com.oblebex.rider.ui.dialog

import android.os.Parcel
import android.os.Parcelable

// 实现序列化的数据类
data class ResultParam(var valueOne: Double, var valueTwo: Double) : Parcelable {
    /**
     * Reads must keep writeToParcel's order: first valueOne, then valueTwo.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(valueOne)
        parcel.writeDouble(valueTwo)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static field Android looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ResultParam> {
        override fun createFromParcel(parcel: Parcel): ResultParam = ResultParam(parcel)

        override fun newArray(size: Int): Array<ResultParam?> = arrayOfNulls(size)
    }
}
