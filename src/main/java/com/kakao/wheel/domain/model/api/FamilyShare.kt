/*
 * FamilyShare pairs a nickname with an autopay card key and can be parcelled. writeToParcel stores
 * the two strings in order, and CREATOR rebuilds an instance through the Parcel constructor, which
 * reads them back in the same order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class FamilyShare(
    val nickname: String,
    val autopayCardKey: String
) : Parcelable {
    /**
     * The !! assertions throw NullPointerException if either string comes back null, which matches
     * the non-null fields that writeToParcel always stores.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(autopayCardKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyShare> = object : Parcelable.Creator<FamilyShare> {
            override fun createFromParcel(parcel: Parcel): FamilyShare {
                return FamilyShare(parcel)
            }

            override fun newArray(size: Int): Array<FamilyShare?> {
                return arrayOfNulls(size)
            }
        }
    }
}
