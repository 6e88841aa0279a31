/*
 * Parcelable car inspection record holding a status string, image URLs and optional comments,
 * written and read in that order.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class CarChecks constructor(
    val status: String,

    val imageUrls: List<String>,

    val comments: List<String>?
) : Parcelable {
    /**
     * Image URLs are asserted non-null on read, while comments may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeStringList(imageUrls)
        parcel.writeStringList(comments)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarChecks> {
        override fun createFromParcel(parcel: Parcel): CarChecks {
            return CarChecks(parcel)
        }

        override fun newArray(size: Int): Array<CarChecks?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Known status values; status itself stays a plain string and is not checked against these.
     */
    enum class CarCheckStatus(val value: String) {
        BEFORE_DRIVING("before_driving"),
        AFTER_DRIVING("after_driving")
    }
}
