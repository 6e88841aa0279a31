/*
 * Carries retry popup info through an Android Parcel, with writeToParcel and createFromParcel
 * handling the same four fields in the same order.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class RetryServicePopupInfo(
    val is_active: Boolean,
    val service_type: String?,
    val title: String?,
    val content: String?
) :Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // is_active is stored as an int: 1 for true and 0 for false.
        parcel.writeInt(if(is_active) 1 else 0)
        parcel.writeString(service_type)
        parcel.writeString(title)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0


    companion object CREATOR : Parcelable.Creator<RetryServicePopupInfo> {
        override fun createFromParcel(parcel: Parcel): RetryServicePopupInfo {
            return RetryServicePopupInfo(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RetryServicePopupInfo?> {
            return arrayOfNulls(size)
        }
    }
}
