/*
 * Parcelable search result with coordinates, a title and an optional subtitle. The Parcel
 * constructor must read fields in the same order writeToParcel writes them.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class SearchAddress(
    val id: String,
    val lat: Double,
    val lng: Double,
    val title: String,
    val subtitle: String?
) : Parcelable {
    /**
     * A null or blank subtitle means the title is the address, so poi is null. For example,
     * subtitle "" gives poi null and address equal to title.
     */
    val poi get() = if (subtitle.isNullOrBlank()) null else title
    val address get() = if (subtitle.isNullOrBlank()) title else subtitle

    /**
     * A null id or title read from the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeDouble(lat)
        out.writeDouble(lng)
        out.writeString(title)
        out.writeString(subtitle)
    }

    companion object CREATOR : Parcelable.Creator<SearchAddress> {
        override fun createFromParcel(parcel: Parcel) = SearchAddress(parcel)

        override fun newArray(size: Int): Array<SearchAddress?> = arrayOfNulls(size)
    }
}
