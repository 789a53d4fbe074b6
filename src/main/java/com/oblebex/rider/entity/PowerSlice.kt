/*
 * Pairs a color with a minimum and maximum power value and implements Parcelable by hand so it can
 * be written to an Android Parcel.
 */
package com.oblebex.rider.entity

import android.os.Parcel
import android.os.Parcelable

data class PowerSlice(
    var color: String,
    var minPower: Double,
    var maxPower: Double
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, and a null color becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(color)
        parcel.writeDouble(minPower)
        parcel.writeDouble(maxPower)
    }

    /**
     * Android looks up CREATOR to rebuild PowerSlice objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PowerSlice> {
        override fun createFromParcel(parcel: Parcel): PowerSlice {
            return PowerSlice(parcel)
        }

        override fun newArray(size: Int): Array<PowerSlice?> {
            return arrayOfNulls(size)
        }

    }
}
