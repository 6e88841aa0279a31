/*
 * Holds a failure option (type, code, image URL and a RideItem) read from JSON by Gson key names
 * and passed between Android components as a Parcelable. writeToParcel and the CREATOR must keep
 * the same field order, with the RideItem last.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FailOptionV2(
        @SerializedName("type")
        val type: String = "",
        @SerializedName("code")
        val code: String = "",
        @SerializedName("image_url")
        val image_url: String = "",
        val rideItem: RideItem
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(code)
        parcel.writeString(image_url)
        // The RideItem data is written after the three strings in the same parcel, so
        // createFromParcel must read it after them.
        rideItem.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FailOptionV2> {
        override fun createFromParcel(parcel: Parcel): FailOptionV2 {
            return FailOptionV2(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    RideItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FailOptionV2?> {
            return arrayOfNulls(size)
        }
    }

}
