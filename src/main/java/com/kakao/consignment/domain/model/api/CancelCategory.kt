/*
 * Parcelable cancel category that pairs an id with a display name; toString returns only the name,
 * so text rendering shows the name.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class CancelCategory constructor(
    val id: String,

    val name: String
) : Parcelable {
    /**
     * Both strings are read with non-null assertions in write order, id then name, so a parcel
     * without them throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = name

    companion object CREATOR : Parcelable.Creator<CancelCategory> {
        override fun createFromParcel(parcel: Parcel): CancelCategory {
            return CancelCategory(parcel)
        }

        override fun newArray(size: Int): Array<CancelCategory?> {
            return arrayOfNulls(size)
        }
    }
}
