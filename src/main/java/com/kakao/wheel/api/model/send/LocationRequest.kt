/*
 * Describes a location for a request: its coordinates, address kind, names, optional place id,
 * where it came from and its recommendation slot. The secondary constructor builds one from a
 * Pointable. It takes the type from the Pointable subclass and the place id only from places, and
 * maps unmatched sources to UNKNOWN. writeToParcel and Creator.createFromParcel share one byte
 * layout. Each nullable field is an int flag (1 present, 0 absent) followed by the value only when
 * present, and each enum travels by its name. The two methods must change together, or every later
 * field shifts.
 */
package com.kakao.wheel.api.model.send

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.locationsearch.model.Pointable

data class LocationRequest(
    val lat: Double?,
    val lng: Double?,
    val type: LocationType,
    val displayName: String,
    val name: String,
    val place_id: Int?,
    val source: LocationSource?,
    val recommendPosition: Int = 0,
    val favoriteCategory: FavoriteCategory? = null
) : Parcelable {

    enum class LocationType(val value: String) {
        UNKNOWN("UNKNOWN"),
        PLACE("PLACE"),
        JIBUN("JIBUN"),
        ROAD("ROAD"),
        ROAD_LINE("ROAD_LINE"),
        REGION("REGION"),
        DIRECT_INPUT("DIRECT_INPUT");
    }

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
        RECOMMEND("RECOMMEND")
    }

    enum class FavoriteCategory {
        Home
    }

    /**
     * True only for SHORTCUT, DEFAULT or RECOMMEND. The Pointable constructor never yields these,
     * so such values come from the primary constructor or a parcel.
     */
    val isRecommended: Boolean
        get() = source == LocationSource.SHORTCUT || source == LocationSource.DEFAULT || source == LocationSource.RECOMMEND

    /**
     * Coordinates stay null when the Pointable has no coordinate. place_id is set only for
     * Pointable.Place, by converting its id with toInt; every other subtype gets null.
     */
    constructor(pointable: Pointable) : this(
        pointable.coordinate?.latitude,
        pointable.coordinate?.longitude,
        when (pointable) {
            is Pointable.Place -> LocationType.PLACE
            is Pointable.LandLotAddress -> LocationType.JIBUN
            is Pointable.RoadNameAddress -> LocationType.ROAD
            is Pointable.Region -> LocationType.REGION
            is Pointable.DirectInput -> LocationType.DIRECT_INPUT
        },
        pointable.displayName,
        pointable.name,
        (pointable as? Pointable.Place)?.id?.toInt(),
        when (pointable.source) {
            Pointable.Source.CURRENT -> LocationSource.CURRENT
            Pointable.Source.SEARCH -> LocationSource.SEARCH
            Pointable.Source.HISTORY -> LocationSource.HISTORY
            Pointable.Source.MAP_POINT -> LocationSource.MAP_POINT
            Pointable.Source.EXTERNAL -> LocationSource.EXTERNAL
            Pointable.Source.FAVORITE -> LocationSource.FAVORITE
            else -> LocationSource.UNKNOWN
        }
    )

    class Creator : Parcelable.Creator<LocationRequest> {
        // Reads in exactly the order writeToParcel writes. A missing required string fails the !!
        // check, and an unknown enum name makes valueOf throw, so the parcel must come from
        // writeToParcel.
        override fun createFromParcel(parcel: Parcel): LocationRequest =
            LocationRequest(
                lat = if (parcel.readInt() != 0) parcel.readDouble() else null,
                lng = if (parcel.readInt() != 0) parcel.readDouble() else null,
                type = LocationType.valueOf(parcel.readString()!!),
                displayName = parcel.readString()!!,
                name = parcel.readString()!!,
                place_id = if (parcel.readInt() != 0) parcel.readInt() else null,
                source = if (parcel.readInt() != 0) LocationSource.valueOf(parcel.readString()!!) else null,
                recommendPosition = parcel.readInt(),
                favoriteCategory = if (parcel.readInt() != 0) enumValueOf<FavoriteCategory>(parcel.readString()!!) else null
            )

        override fun newArray(size: Int): Array<LocationRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationRequest> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, lat = 37.5 and lng = null write 1, 37.5, then 0, with no double for lng.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (lat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        } else {
            parcel.writeInt(0)
        }
        if (lng != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        } else {
            parcel.writeInt(0)
        }
        // Enums are written by their name, and the reader resolves them with valueOf on that name,
        // not on the value property.
        parcel.writeString(type.name)
        parcel.writeString(displayName)
        parcel.writeString(name)
        if (place_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(place_id)
        } else {
            parcel.writeInt(0)
        }
        if (source != null) {
            parcel.writeInt(1)
            parcel.writeString(source.name)
        } else {
            parcel.writeInt(0)
        }
        // Written unconditionally, matching the flagless read in createFromParcel.
        parcel.writeInt(recommendPosition)
        if (favoriteCategory != null) {
            parcel.writeInt(1)
            parcel.writeString(favoriteCategory.name)
        } else {
            parcel.writeInt(0)
        }
    }
}
