/*
 * Holds one booking place with its coordinates, place identifiers and an optional search keyword,
 * and can be passed either as a Parcelable or through Java serialization. The CREATOR rebuilds an
 * instance by reading fields back in exactly the order writeToParcel writes them.
 */
package app.booking.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PlaceType
import java.io.Serializable

data class BookingLocation(
    val latitude: Double,
    val longitude: Double,
    val address: String?,
    val placeId: String,
    val placeType: PlaceType,
    val searchKeyword: String? = null
): Parcelable, Serializable {
    /**
     * Reads must mirror writeToParcel: two doubles, then four strings. placeType comes back
     * through valueOf, so a name missing from PlaceType throws.
     */
    companion object CREATOR: Parcelable.Creator<BookingLocation> {
        override fun createFromParcel(parcel: Parcel): BookingLocation {
            return BookingLocation(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()!!,
                PlaceType.valueOf(parcel.readString()!!),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<BookingLocation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(address)
        parcel.writeString(placeId)
        parcel.writeString(placeType.name)
        parcel.writeString(searchKeyword)
    }

}
