/*
 * Holds one bus stop's ids, names, route fields, address and coordinates, and moves them through
 * Android Parcels. BusPathResponse and BusStops embed these records by calling its CREATOR and
 * writeToParcel directly. Because of that, the Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, or every record after it in the parcel is misread. latLng
 * converts the coordinates to the map library's point type on each access.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

import com.kakao.vectormap.LatLng

data class BusStop(
    val busStopId: Long,
    val busStopName: String,
    val busStopNo: String,
    val regionId: Long?,
    val routeId: Long?,
    val routeName: String?,
    val variableYn: Boolean,
    val imageUrl: String,
    val address: String,
    val longitude: Double,
    val latitude: Double,
    val directionName: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(busStopId)
        parcel.writeString(busStopName)
        parcel.writeString(busStopNo)
        if (regionId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(regionId)
        }
        if (routeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(routeId)
        }
        parcel.writeString(routeName)
        parcel.writeInt(if (variableYn) 1 else 0)
        parcel.writeString(imageUrl)
        parcel.writeString(address)
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeString(directionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusStop> {
        override fun createFromParcel(parcel: Parcel): BusStop {
            return BusStop(parcel)
        }

        override fun newArray(size: Int): Array<BusStop?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A computed property that is not written to the parcel; it calls LatLng.from on every read,
     * with latitude first.
     */
    val latLng: LatLng
        get() =
            com.kakao.vectormap.LatLng.from(latitude, longitude)
}
