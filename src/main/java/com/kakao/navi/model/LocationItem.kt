/*
 * Represents a location and converts it to and from a location-search Pointable, an Android
 * Parcel, a JSON object and a map LatLng. The Pointable constructor maps each subtype to a Type
 * and copies its coordinates and name, plus id and flag for places; toPointable rebuilds the
 * subtype from Type. Parcel reads and writes share one field order. Two items are equal when their
 * names match or their coordinate strings match.
 */
package com.kakao.navi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.vectormap.LatLng
import org.json.JSONObject

data class LocationItem(
    @SerializedName("lat") val latitude: Double?,
    @SerializedName("lng") val longitude: Double?,
    @SerializedName("place_id") val placeId: String?,
    @SerializedName("type") val type: Type,
    @SerializedName("name") val name: String?,
    @SerializedName("flag") val flag: String? = ""
) : Parcelable {
    /**
     * Parceled by ordinal, so reordering or inserting constants changes what existing parcels
     * decode to.
     */
    enum class Type {
        PLACE,
        JIBUN,
        ROAD,
        REGION,
        USER;

        companion object {
            fun fromPointable(pointable: Pointable) = when (pointable) {
                is Pointable.Place -> PLACE
                is Pointable.LandLotAddress -> JIBUN
                is Pointable.RoadNameAddress -> ROAD
                is Pointable.Region -> REGION
                is Pointable.DirectInput -> USER
            }
        }
    }

    /**
     * Coordinates stay null when the Pointable has none, and non-Place inputs get a null placeId
     * and an empty flag.
     */
    constructor(pointable: Pointable) : this(
        latitude = pointable.coordinate?.latitude,
        longitude = pointable.coordinate?.longitude,
        placeId = (pointable as? Pointable.Place)?.id,
        type = Type.fromPointable(pointable),
        name = pointable.displayName,
        flag = (pointable as? Pointable.Place)?.flag ?: ""
    )

    constructor(source: Parcel) : this(
        latitude = source.readValue(Double::class.java.classLoader) as Double?,
        longitude = source.readValue(Double::class.java.classLoader) as Double?,
        placeId = source.readString(),
        type = Type.values()[source.readInt()],
        name = source.readString(),
        flag = source.readString()
    )

    /**
     * For example, 37.5 and 127.0 give "37.5,127.0". A missing value prints as "null", so two
     * items that both lack coordinates compare equal.
     */
    fun latLng(): String = "$latitude,$longitude"

    /**
     * The flag is not written, and org.json removes any key whose value is null.
     */
    fun toJsonObject(): JSONObject = JSONObject().run {
        put("lat", latitude)
        put("lng", longitude)
        put("place_id", placeId)
        put("name", name)
        put("type", type.name)
        this
    }

    fun toPointable(): Pointable {
        // Missing coordinates fall back to (0.0, 0.0) instead of failing.
        val coordinate = if (latitude != null && longitude != null) {
            Coordinate(latitude, longitude)
        } else {
            Coordinate(0.0, 0.0)
        }
        val pointable = when (type) {
            Type.PLACE -> Pointable.Place(placeId.toString(), name ?: "", "", flag ?: "", coordinate)
            Type.JIBUN -> Pointable.LandLotAddress(name ?: "", coordinate)
            Type.ROAD -> Pointable.RoadNameAddress(name ?: "", coordinate)
            Type.REGION -> Pointable.Region(name ?: "", coordinate)
            // DirectInput takes only a name, so coordinates are dropped for USER items.
            Type.USER -> Pointable.DirectInput(name.orEmpty())
        }

        return pointable
    }

    override fun equals(other: Any?): Boolean {
        if (other !is LocationItem) {
            return false
        }
        // Kotlin's equals on a nullable String treats two null names as a match.
        return name.equals(other.name) || latLng() == other.latLng()
    }

    // Constant because equals matches on name or coordinates alone; no field-based hash agrees with that.
    override fun hashCode(): Int = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(latitude)
        writeValue(longitude)
        writeString(placeId)
        writeInt(type.ordinal)
        writeString(name)
        writeString(flag)
    }

    /**
     * Throws if either coordinate is null, so callers must check both first.
     */
    val mapPoint: LatLng
        get() = LatLng.from(latitude!!, longitude!!)

    companion object {
        const val DEFAULT_RP_FLAG = "G"

        @JvmField
        val CREATOR: Parcelable.Creator<LocationItem> = object : Parcelable.Creator<LocationItem> {
            override fun createFromParcel(source: Parcel): LocationItem = LocationItem(source)
            override fun newArray(size: Int): Array<LocationItem?> = arrayOfNulls(size)
        }
    }
}
