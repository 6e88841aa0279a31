/*
 * Carries a banner's image URL, link URL, background string and link type through Android Parcels.
 * writeToParcel and Creator.createFromParcel use the same field order. The enum travels as its
 * name and is rebuilt with valueOf.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class WheelBanner(
    val imageUrl: String?,
    val linkUrl: String?,
    val background: String?,
    val linkType: Type
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(linkUrl)
        parcel.writeString(background)
        // Writing the constant name ties parcels to the current Type names.
        parcel.writeString(linkType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Type {
        SCHEME,

        URL,

        TEXT
    }

    class Creator : Parcelable.Creator<WheelBanner> {
        override fun createFromParcel(parcel: Parcel): WheelBanner {
            // Creating the banner throws if the type string is null or is not a current Type name.
            return WheelBanner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                Type.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<WheelBanner?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WheelBanner> = Creator()
    }
}
