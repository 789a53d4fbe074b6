/*
 * Pairs a float rate with a string z and implements Parcelable by hand.
 */
package com.oblebex.rider.entity

import android.os.Parcel
import android.os.Parcelable

data class RateZ(
    var rate: Float,
    var z: String
) : Parcelable {
    /**
     * The read order must match writeToParcel, float first and then string, and a null z becomes
     * an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeFloat(rate)
        parcel.writeString(z)
    }

    /**
     * Android uses CREATOR to rebuild RateZ objects and arrays.
     */
    companion object CREATOR : Parcelable.Creator<RateZ> {
        override fun createFromParcel(parcel: Parcel): RateZ {
            return RateZ(parcel)
        }

        override fun newArray(size: Int): Array<RateZ?> {
            return arrayOfNulls(size)
        }

    }
}
