/*
 * Holds one driver group, with its hash tags, id, image, priority, kind and title, which Gson
 * reads from JSON and which can be passed as a Parcelable. writeToParcel and
 * Creator.createFromParcel handle the six properties in the same order. Only imageUrl may be null
 * in the parcel.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppointedReservationDriverGroup(
    @SerializedName("hash_tags")
    val hashTags: List<String>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("driver_kind")
    val driverKind: String,
    @SerializedName("title")
    val title: String
) : Parcelable {
    companion object {
        /**
         * This must be a static field named CREATOR, because Android finds the Parcelable creator
         * by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppointedReservationDriverGroup> = Creator()
    }

    class Creator : Parcelable.Creator<AppointedReservationDriverGroup> {
        override fun createFromParcel(parcel: Parcel): AppointedReservationDriverGroup =
            AppointedReservationDriverGroup(
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<AppointedReservationDriverGroup?> =
            arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(hashTags)
        dest.writeInt(id)
        dest.writeString(imageUrl)
        dest.writeInt(priority)
        dest.writeString(driverKind)
        dest.writeString(title)
    }
}
