/*
 * Parcelable search result holding an id, coordinates, a title and an optional subtitle, from
 * which the poi and address fields are derived.
 */
package com.kakao.rentcar.common.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class SearchAddress(
    val id: String,
    val lat: Double,
    val lng: Double,
    val title: String,
    val subtitle: String?
) : Parcelable {
    // The title is only a point of interest when a separate subtitle carries the address
    val poi: String? = if (subtitle.isNullOrBlank()) null else title
    /**
     * Falls back to the title when the subtitle is null or blank; a subtitle of " " gives address
     * = title and poi = null.
     */
    val address: String = if (subtitle.isNullOrBlank()) title else subtitle as String

    /**
     * Reads the fields in the order writeToParcel writes them, so changing one order alone
     * scrambles the restored values; only the subtitle may be null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() as String,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeDouble(this.lat)
        parcel.writeDouble(this.lng)
        parcel.writeString(this.title)
        parcel.writeString(this.subtitle)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchAddress> {
        override fun createFromParcel(parcel: Parcel): SearchAddress {
            return SearchAddress(parcel)
        }

        override fun newArray(size: Int): Array<SearchAddress?> {
            return arrayOfNulls(size)
        }
    }
}
