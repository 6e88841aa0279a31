/*
 * Carries one event banner's display and link data and makes it Parcelable: writeToParcel writes
 * the fields in a fixed order, and CREATOR reads them back in that same order to rebuild the
 * banner.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class EventBanner(
    val id: Long,
    val title: String,
    val subTitle: String,
    val imageUrl: String,
    val linkUrl: String,
    val bgColor: String,
    val linkUrlType: LinkUrlType
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel; reordering either side
     * puts values into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(imageUrl)
        parcel.writeString(linkUrl)
        parcel.writeString(bgColor)
        // The link type travels as its enum name so createFromParcel can restore it with
        // LinkUrlType.valueOf.
        parcel.writeString(linkUrlType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventBanner> {
        override fun createFromParcel(parcel: Parcel): EventBanner {
            return EventBanner(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                LinkUrlType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<EventBanner?> {
            return arrayOfNulls(size)
        }
    }
}
