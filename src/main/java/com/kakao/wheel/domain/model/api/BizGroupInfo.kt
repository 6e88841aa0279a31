/*
 * Holds a group name and an optional, mutable use code, and writes them to a Parcel as two strings
 * read back in the same order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class BizGroupInfo(
    val name: String,
    var useCode: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BizGroupInfo> {

        /**
         * name must be present on read because of !!, while useCode may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = BizGroupInfo(
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<BizGroupInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(useCode)
    }
}
