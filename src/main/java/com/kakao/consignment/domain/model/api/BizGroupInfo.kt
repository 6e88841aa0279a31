/*
 * Holds a business group name and an optional useCode. useCode can be reassigned after
 * construction. The class is made Parcelable by writing name and then useCode, and CREATOR reads
 * them back in that order.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class BizGroupInfo(
    val name: String,
    var useCode: String?
) : Parcelable {
    /**
     * name is read with !!, so a null there throws, while useCode may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(useCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BizGroupInfo> {
        override fun createFromParcel(parcel: Parcel): BizGroupInfo {
            return BizGroupInfo(parcel)
        }

        override fun newArray(size: Int): Array<BizGroupInfo?> {
            return arrayOfNulls(size)
        }
    }

}
