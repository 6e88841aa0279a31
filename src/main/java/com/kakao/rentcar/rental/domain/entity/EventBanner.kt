/*
 * Holds a banner's id, title texts, image and link URLs, background colour and link type, and
 * passes it through an Android Parcel in a fixed field order.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class EventBanner(
    val id: Long,
    val title: String,
    val subTitle: String,
    val imageUrl: String,
    val linkUrl: String,
    val bgColor: String,
    val linkUrlType: com.kakao.rentcar.rental.domain.entity.LinkUrlType
) : Parcelable {
    class Creator : Parcelable.Creator<EventBanner> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them, so reordering either
         * side breaks the other; a null string or an unknown type name throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            EventBanner(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                LinkUrlType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<EventBanner?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeString(imageUrl)
        out.writeString(linkUrl)
        out.writeString(bgColor)
        // The enum is stored by its name so that LinkUrlType.valueOf can restore it on read.
        out.writeString(linkUrlType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventBanner> = Creator()
    }
}
