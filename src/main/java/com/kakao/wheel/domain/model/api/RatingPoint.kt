/*
 * Holds a rating point's id, name and mutable checked flag, and parcels them as an int, a string
 * and an int.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class RatingPoint(
    val id: Int,
    val name: String,
    var checked: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<RatingPoint> {
                override fun createFromParcel(parcel: Parcel) =
                    RatingPoint(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
                override fun newArray(size: Int): Array<RatingPoint?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(if (checked) 1 else 0)
    }
}
