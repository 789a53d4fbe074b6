/*
 * Holds the settings for one value-input prompt and lets them travel between Android components as
 * a Parcelable. The parcel constructor reads the fields back in exactly the order that
 * writeToParcel writes them, and CREATOR passes each parcel to that constructor.
 */
package com.oblebex.rider.ui.dialog

import android.os.Parcel
import android.os.Parcelable

data class InputParam(
    var defaultValue: String,
    var title: String?,
    // 单位
    var valueUnit: String,
    // 最小值
    var min: Double,
    // 最大值
    var max: Double,
    // 是否可以为空
    var optional: Boolean,
    // 错误提示
    var errorTip: String,
) : Parcelable {
    /**
     * Reads must stay in the same order as writeToParcel. A null string read for defaultValue,
     * valueUnit or errorTip becomes "", while title may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: ""
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(defaultValue)
        dest.writeString(title)
        dest.writeString(valueUnit)
        dest.writeDouble(min)
        dest.writeDouble(max)
        // Parcel has no boolean field, so optional is written as one byte, 1 or 0, and read back
        // as "not zero".
        dest.writeByte(if (optional) 1 else 0)
        dest.writeString(errorTip)
    }

    companion object CREATOR : Parcelable.Creator<InputParam> {
        override fun createFromParcel(parcel: Parcel): InputParam {
            return InputParam(parcel)
        }

        override fun newArray(size: Int): Array<InputParam?> {
            return arrayOfNulls(size)
        }
    }


}
