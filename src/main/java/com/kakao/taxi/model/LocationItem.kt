/*
 * Represents a chosen location that Gson reads from JSON, converts to and from the location-search
 * library's Pointable types, and passes between Android components as a Parcelable. The secondary
 * constructor maps each Pointable subtype to a Type, and toPointable maps a Type back, rebuilding
 * only the fields each subtype takes. toJsonObject writes a smaller JSON form. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order with the same presence
 * flags, so a field added to one must be added to the other at the same position.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import org.json.JSONObject

data class LocationItem(
    @SerializedName("lat")
    val latitude: Double? = null,
    @SerializedName("lng")
    val longitude: Double? = null,
    @SerializedName("place_id")
    val placeId: String? = null,
    @SerializedName("type")
    var type: LocationItem.Type? = null,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("generate_from")
    val generateFrom: String? = null,
    var source: Pointable.Source? = null,
    val linkId: String? = null,
    val roadCode: Long? = null,
    var boardingLocation: Location? = null,
    var favoriteHome: String? = null
) : Parcelable {
    /**
     * Constant names are also written to parcels and read back with valueOf, so renaming one
     * breaks both the JSON mapping and parcel reading.
     */
    enum class Type {
        @SerializedName("PLACE")
        PLACE,

        @SerializedName("JIBUN")
        JIBUN,

        @SerializedName("ROAD")
        ROAD,

        @SerializedName("REGION")
        REGION,

        @SerializedName("USER")
        USER
    }

    /**
     * The when has no else, so it compiles only while Pointable's subtypes are exactly these five.
     * Only Place supplies placeId. A null coordinate leaves both latitude and longitude null, and
     * generateFrom, linkId, roadCode, boardingLocation and favoriteHome stay null.
     */
    constructor(pointable: Pointable) : this(
        latitude = pointable.coordinate?.latitude,
        longitude = pointable.coordinate?.longitude,
        placeId = (pointable as? Pointable.Place)?.id,
        type = when (pointable) {
            is Pointable.Place -> Type.PLACE
            is Pointable.LandLotAddress -> Type.JIBUN
            is Pointable.RoadNameAddress -> Type.ROAD
            is Pointable.Region -> Type.REGION
            is Pointable.DirectInput -> Type.USER
        },
        name = pointable.name,
        displayName = pointable.displayName,
        source = pointable.source
    )

    /**
     * Compares raw Double? values with no tolerance: two nulls match, while 37.5 and 37.50001
     * differ.
     */
    fun isSameCoordination(other: LocationItem): Boolean =
        this.latitude == other.latitude && this.longitude == other.longitude

    /**
     * Nulls print as text, e.g. latitude 37.5 with a null longitude gives "37.5,null".
     */
    fun latLng(): String =
        "${latitude},${longitude}"

    /**
     * generate_from is filled from source, not generateFrom. org.json drops a key whose value is
     * null, so missing fields are absent rather than null.
     */
    fun toJsonObject(): JSONObject {
        val jobj = JSONObject()
        jobj.put("lat", latitude)
        jobj.put("lng", longitude)
        jobj.put("place_id", placeId)
        jobj.put("name", name)
        jobj.put("type", type?.name)
        jobj.put("generate_from", source?.name)
        return jobj
    }

    /**
     * Yields a Location only when both coordinates exist, and null otherwise. The !! cannot throw
     * because takeIf has already checked longitude.
     */
    fun toLocation(): Location? {
        return latitude
            ?.takeIf { longitude != null }
            ?.let { Location(it, longitude!!) }
    }

    /**
     * Unlike toLocation, a missing coordinate falls back to Coordinate(0.0, 0.0) and a null source
     * becomes UNKNOWN. The result is null only when type is null.
     */
    fun toPointable(): Pointable? {
        return (latitude
            ?.takeIf { longitude != null }
            ?.let { Coordinate(it, longitude!!) } ?: Coordinate(0.0, 0.0))
            .let { coordinate ->
                (source ?: Pointable.Source.UNKNOWN).let {
                    when (type) {
                        // A null placeId becomes the text "null", and displayName and address are
                        // always empty, so this item's displayName is not carried over.
                        Type.PLACE -> Pointable.Place(
                            id = placeId.toString(),
                            name = name,
                            displayName = "",
                            address = "",
                            coordinate = coordinate,
                            source = it
                        )

                        // For both address types, name supplies the address text.
                        Type.JIBUN -> Pointable.LandLotAddress(
                            address = name,
                            coordinate = coordinate,
                            source = it
                        )

                        Type.ROAD -> Pointable.RoadNameAddress(
                            address = name,
                            coordinate = coordinate,
                            source = it
                        )

                        Type.REGION -> Pointable.Region(
                            name = name,
                            coordinate = coordinate,
                            source = it
                        )

                        // DirectInput takes no coordinate, so the computed coordinate is dropped.
                        Type.USER -> Pointable.DirectInput(
                            content = name,
                            source = it
                        )

                        else -> null
                    }
                }
            }
    }

    /**
     * Each nullable value is preceded by an int flag, 0 for null and 1 for present, and is written
     * only when present. Enums are written by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        latitude.let {
            parcel.writeInt(if (latitude == null) 0 else 1)
            if (latitude != null) parcel.writeDouble(it!!)
        }
        longitude.let {
            parcel.writeInt(if (longitude == null) 0 else 1)
            if (longitude != null) parcel.writeDouble(it!!)
        }
        parcel.writeString(placeId)

        type.let {
            parcel.writeInt(if (type == null) 0 else 1)
            if (type != null) parcel.writeString(it!!.name)
        }
        // name is non-null, and createFromParcel reads it back with !!.
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeString(generateFrom)
        source.let {
            parcel.writeInt(if (source == null) 0 else 1)
            if (source != null) parcel.writeString(it!!.name)
        }
        parcel.writeString(linkId)
        roadCode.let {
            parcel.writeInt(if (roadCode == null) 0 else 1)
            if (roadCode != null) parcel.writeLong(it!!)
        }
        // Location is written with Java serialization and no presence flag. The read side casts
        // readSerializable's result to Location?.
        parcel.writeSerializable(boardingLocation)
        parcel.writeString(favoriteHome)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists all twelve properties in constructor order.
     */
    override fun toString(): String {
        return "LocationItem(latitude=$latitude, longitude=$longitude, placeId=$placeId, type=$type, name=$name, displayName=$displayName, generateFrom=$generateFrom, source=$source, linkId=$linkId, roadCode=$roadCode, boardingLocation=$boardingLocation, favoriteHome=$favoriteHome)"
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<LocationItem> {
        // Nullable values are preceded by a presence flag (0 = null), mirroring writeToParcel.
        override fun createFromParcel(parcel: Parcel): LocationItem {
            // Arguments are positional and must follow both the constructor order and
            // writeToParcel's order. valueOf throws IllegalArgumentException for an enum name that
            // no longer exists.
            return LocationItem(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Pointable.Source.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readSerializable() as Location?,
                parcel.readString()
            )
        }

        /**
         * Entries start as null, and the framework fills them.
         */
        override fun newArray(size: Int): Array<LocationItem?> {
            return arrayOfNulls(size)
        }
    }
}
