/*
 * Carries a named, addressed place with coordinates and a PlaceType through a Parcel. It writes
 * the fields in a fixed order that the creator reads back in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PredefinedLocation(
        val name: String,
        val address: String,
        val placeId: String,
        val latitude: Double,
        val longitude: Double,
        val placeType: PlaceType
): Parcelable{
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply{
            writeString(name)
            writeString(address)
            writeString(placeId)
            writeDouble(latitude)
            writeDouble(longitude)
            // The enum is stored by its name, so renaming a PlaceType constant makes older parcels
            // fail in valueOf.
            writeString(placeType.name)
        }
    }

    class PredefinedLocationCreator : Parcelable.Creator<PredefinedLocation> {
        override fun createFromParcel(parcel: Parcel): PredefinedLocation {
            // Each readString uses !!, so a null string in the parcel throws instead of building a
            // location. The read order must match writeToParcel.
            return PredefinedLocation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    PlaceType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PredefinedLocation?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PredefinedLocation> = PredefinedLocationCreator()
    }
}
