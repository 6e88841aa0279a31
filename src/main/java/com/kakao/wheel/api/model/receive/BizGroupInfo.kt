/*
 * Carries a business group's name and an optional, changeable use code, and flattens both strings
 * into a Parcel in one fixed order.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class BizGroupInfo(
    val name : String,
    var use_code : String?
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(use_code)
    }

    companion object CREATOR : Parcelable.Creator<BizGroupInfo> {
        override fun createFromParcel(parcel: Parcel): BizGroupInfo {
            return BizGroupInfo(parcel)
        }

        override fun newArray(size: Int): Array<BizGroupInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads name first to match writeToParcel; the !! throws if the parcel holds null at that
     * position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )
}
