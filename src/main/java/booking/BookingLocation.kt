/*
 * Models a chosen booking place with coordinates, address text, an optional place id and an
 * optional ZoneType. It is parcelled in a fixed order, and the enum travels as a presence flag
 * followed by its constant name.
 */
package booking

import android.os.Parcel
import android.os.Parcelable
import app.model3.ZoneType

data class BookingLocation(
    val latitude: Double,
    val longitude: Double,
    val searchKeyword: String,
    val address: String,
    val name: String,
    val placeId: String?,
    val zoneType: ZoneType?
): Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.let {
            // A flag of 0 means there is no zone. Otherwise the stored name is turned back into
            // the enum, and valueOf throws if the string matches no ZoneType constant.
            if(it.readInt() == 0) null
            else ZoneType.valueOf(it.readString()!!)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(searchKeyword)
            writeString(address)
            writeString(name)
            // placeId is nullable, but writeString and readString carry null directly, so unlike
            // zoneType it needs no separate flag.
            writeString(placeId)

            zoneType.let {
                if(it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeString(it.name)
                }
            }
        }
    }
    class BookingLocationCreator() : Parcelable.Creator<BookingLocation> {
        override fun createFromParcel(parcel: Parcel): BookingLocation {
            return BookingLocation(parcel)
        }

        override fun newArray(size: Int): Array<BookingLocation?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR = BookingLocationCreator()
    }
}
