/*
 * Represents one chosen search-history entry so it can be managed in history lists, used as a
 * search result, and passed between Android components as a Parcelable. The address is fixed at
 * construction from the entry's type, and management code matches entries by id alone. The parcel
 * is written and read in one field order, so writeToParcel and CREATOR must change together.
 */
package com.kakao.t.library.searchhistory

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.NewFavoritePlace
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.manage.SearchHistoryManageItem

data class SearchHistoryData(
    val product: String,
    val target: SearchTarget,
    val selectedAt: Long,
    val type: Type,
    val id: String,
    override val title: String,
    override val subtitle: String? = null,
    val flag: String? = null,
    override val location: Location,
    val payload: Parcelable? = null,
    val hCode: String? = null,
) : SearchHistoryManageItem, SearchResultItem, Parcelable {

    /**
     * Always null for history entries, so favorites built from them carry no zip code.
     */
    override val zipCode: String? = null

    /**
     * Computed once: a PLACE uses its subtitle, or an empty string when that is null, while every
     * other type reuses the title.
     */
    override val address: String = when (type) {
        Type.PLACE -> subtitle ?: ""
        Type.ROAD -> title
        Type.LAND -> title
        Type.REGION -> title
    }

    /**
     * Only ids are compared; any other kind of item gives null and so false.
     */
    override fun isSameItem(other: SearchHistoryManageItem): Boolean = id == (other as? SearchHistoryData)?.id

    /**
     * The id is passed as the place id only for PLACE entries.
     */
    override fun toNewFavoritePlace(): NewFavoritePlace = NewFavoritePlace(
        location,
        title,
        address,
        zipCode,
        if (type == Type.PLACE) id else null
    )

    enum class Type(internal val value: String) {
        PLACE("Place"),
        ROAD("RoadNameAddress"),
        LAND("LandLotAddress"),
        REGION("Region");

        companion object {
            /**
             * Matches the stored string, not the constant name; an unknown string throws
             * IllegalStateException.
             */
            fun parse(value: String): Type = values().find { it.value == value } ?: error("Unknown value: $value")
        }
    }

    /**
     * Target of the older wheel search-history screen, passed by name in its intent.
     */
    enum class Target {
        ORIGIN,
        WAYPOINT,
        DESTINATION
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(product)
            writeParcelable(target, flags)
            writeLong(selectedAt)
            // Written by constant name, which is what Type.valueOf expects when reading back.
            writeString(type.name)
            writeString(id)
            writeString(title)
            writeString(subtitle)
            writeString(flag)
            writeSerializable(location)
            writeParcelable(payload, flags)
            writeString(hCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHistoryData> = object : Parcelable.Creator<SearchHistoryData> {
            override fun createFromParcel(parcel: Parcel): SearchHistoryData = with(parcel) {
                // Fields read with !! throw NullPointerException if null was written for them.
                SearchHistoryData(
                    product = readString()!!,
                    target = readParcelable(SearchHistoryData::class.java.classLoader)!!,
                    selectedAt = readLong(),
                    type = Type.valueOf(readString()!!),
                    id = readString()!!,
                    title = readString()!!,
                    subtitle = readString(),
                    flag = readString(),
                    location = readSerializable() as Location,
                    payload = readParcelable(SearchHistoryData::class.java.classLoader),
                    hCode = readString(),
                )
            }

            override fun newArray(size: Int): Array<SearchHistoryData?> = arrayOfNulls(size)
        }
    }
}
