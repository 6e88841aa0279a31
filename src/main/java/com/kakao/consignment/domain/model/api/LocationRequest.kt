/*
 * Describes a chosen location, built either from all fields or from a search-library Pointable,
 * and moves it through an Android Parcel. Each nullable enum or number is written behind an int
 * flag, and enums are written by constant name. The CREATOR reads the same sequence back in the
 * same order. isRecommended groups the sources that are not the user's own search or pick.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

import com.kakao.t.library.locationsearch.model.Pointable

/**
 * Only lat, lng, placeId and source lack defaults among the nullable fields; recommendPosition
 * defaults to 0 and the last three fields default to null.
 */
data class LocationRequest(
    val lat: Double?,
    val lng: Double?,
    val type: LocationType,
    val displayName: String,
    val name: String,
    val placeId: Int?,
    val source: LocationSource?,
    val recommendPosition: Int = 0,
    val favoriteCategory: FavoriteCategory? = null,
    val detailInfo: String? = null,
    val phoneNumber: String? = null
) : Parcelable {

    enum class LocationSource(val value: String) {
        UNKNOWN("UNKNOWN"),
        CURRENT("CURRENT"),
        SEARCH("SEARCH"),
        HISTORY("HISTORY"),
        MAP_POINT("MAP_POINT"),
        EXTERNAL("EXTERNAL"),
        FAVORITE("FAVORITE"),
        SHORTCUT("SHORTCUT"),
        DEFAULT("DEFAULT"),
        RECOMMEND("RECOMMEND");
    }

    enum class LocationType(val value: String) {
        UNKNOWN("UNKNOWN"),
        PLACE("PLACE"),
        JIBUN("JIBUN"),
        ROAD("ROAD"),
        ROAD_LINE("ROAD_LINE"),
        REGION("REGION"),
        DIRECT_INPUT("DIRECT_INPUT")
    }

    enum class FavoriteCategory {
        Home
    }

    /**
     * A missing coordinate gives null lat and lng; placeId is set only for a Pointable.Place;
     * recommendPosition, favoriteCategory, detailInfo and phoneNumber keep their defaults.
     */
    constructor(pointable: Pointable) : this(
        pointable.coordinate?.latitude,
        pointable.coordinate?.longitude,
        pointable.toLocationType(),
        pointable.displayName,
        pointable.name,
        (pointable as? Pointable.Place)?.id?.toInt(),
        pointable.toLocationSource()
    )

    /**
     * Each nullable non-string field gets a flag first, 0 for absent and 1 for present, followed
     * by the value only when present; for lat null and lng 127.0 the parcel holds 0, then 1 and
     * 127.0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        if (lng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lng)
        }
        // createFromParcel resolves this name with valueOf, so a name that matches no LocationType
        // constant throws when read.
        dest.writeString(type.name)
        dest.writeString(displayName)
        dest.writeString(name)
        if (placeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(placeId)
        }
        if (source == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(source.name)
        }
        dest.writeInt(recommendPosition)
        if (favoriteCategory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(favoriteCategory.name)
        }
        // These two strings go without a flag because writeString accepts null and readString
        // returns it.
        dest.writeString(detailInfo)
        dest.writeString(phoneNumber)
    }

    override fun describeContents(): Int = 0

    /**
     * A request built from a Pointable never has these sources, since toLocationSource produces
     * none of them, so it always reports false.
     */
    val isRecommended: Boolean
        get() = (source == LocationSource.SHORTCUT || source == LocationSource.DEFAULT || source == LocationSource.RECOMMEND)

    companion object {

        // Any Pointable source not listed falls back to UNKNOWN.
        private fun Pointable.toLocationSource() =
            when (source) {
                Pointable.Source.CURRENT -> LocationSource.CURRENT
                Pointable.Source.SEARCH -> LocationSource.SEARCH
                Pointable.Source.HISTORY -> LocationSource.HISTORY
                Pointable.Source.MAP_POINT -> LocationSource.MAP_POINT
                Pointable.Source.EXTERNAL -> LocationSource.EXTERNAL
                Pointable.Source.FAVORITE -> LocationSource.FAVORITE
                else -> LocationSource.UNKNOWN
            }

        // With no else branch, this when compiles only while its five cases cover every Pointable
        // subtype.
        private fun Pointable.toLocationType() =
            when (this) {
                is Pointable.Place -> LocationType.PLACE
                is Pointable.LandLotAddress -> LocationType.JIBUN
                is Pointable.RoadNameAddress -> LocationType.ROAD
                is Pointable.Region -> LocationType.REGION
                is Pointable.DirectInput -> LocationType.DIRECT_INPUT
            }

        @JvmField
        val CREATOR: Parcelable.Creator<LocationRequest> = object : Parcelable.Creator<LocationRequest> {
            override fun createFromParcel(source: Parcel): LocationRequest {
                // Kotlin evaluates arguments left to right, so each flag is read just before the
                // value it guards, matching writeToParcel's sequence.
                return LocationRequest(
                    if (source.readInt() == 0) null else source.readDouble(), if (source.readInt() == 0) null else source.readDouble(), LocationType.valueOf(source.readString()!!), source.readString()!!, source.readString()!!, if (source.readInt() == 0) null else source.readInt(), if (source.readInt() == 0) null else LocationSource.valueOf(source.readString()!!), source.readInt(), if (source.readInt() == 0) null else FavoriteCategory.valueOf(source.readString()!!), source.readString(), source.readString()
                )
            }

            override fun newArray(size: Int): Array<LocationRequest?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }
}
