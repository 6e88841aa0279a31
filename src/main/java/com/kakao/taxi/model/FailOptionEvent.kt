/*
 * Carries a name, an image URL and a link URL parsed by Gson, and moves them through a Parcel as
 * three strings in a fixed order.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FailOptionEvent(
    @SerializedName(value = "name")
    val name: String?,
    @SerializedName(value = "image_url")
    val image_url: String?,
    @SerializedName(value = "link_url")
    val link_url: String?
): Parcelable {

    /**
     * Reads the strings in the same order writeToParcel writes them. Parcel string methods carry
     * null, so absent fields stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.image_url)
        parcel.writeString(this.link_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This named companion object is the static CREATOR that Android looks up when it unparcels
     * this type.
     */
    companion object CREATOR : Parcelable.Creator<FailOptionEvent> {
        override fun createFromParcel(parcel: Parcel): FailOptionEvent {
            return FailOptionEvent(parcel)
        }

        override fun newArray(size: Int): Array<FailOptionEvent?> {
            return arrayOfNulls(size)
        }
    }
}
