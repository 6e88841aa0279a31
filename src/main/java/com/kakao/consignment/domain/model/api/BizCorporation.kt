/*
 * Describes a business corporation account and makes it Parcelable. Parcels carry no field names,
 * so the Parcel constructor must read the fields in the same order writeToParcel writes them.
 * CREATOR calls that constructor to rebuild instances.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class BizCorporation(
    val id: String,
    val fullName: String,
    val status: String,
    val payType: String,
    val payPoint: Boolean,
    val logoUrl: String?,
    val welcomeMsg: String?
) : Parcelable {
    /**
     * The first four strings use !!, so a null in those slots throws here. logoUrl and welcomeMsg
     * may come back null. Any nonzero int becomes payPoint true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(fullName)
        parcel.writeString(status)
        parcel.writeString(payType)
        // The boolean is written as 1 or 0 to match the readInt() != 0 check in the constructor.
        parcel.writeInt(if (payPoint) 1 else 0)
        parcel.writeString(logoUrl)
        parcel.writeString(welcomeMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BizCorporation> {
        override fun createFromParcel(parcel: Parcel): BizCorporation {
            return BizCorporation(parcel)
        }

        override fun newArray(size: Int): Array<BizCorporation?> {
            return arrayOfNulls(size)
        }
    }
}
