/*
 * Holds a nullable location, optional strings and a flag as a Parcelable; writeToParcel and
 * CREATOR must keep the same field order or values land in the wrong fields.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.Location

data class NowHereThreadArgs(
    val location: Location?,
    val hCode: String? = null,
    val poiId: String? = null,
    val destination: String? = null,
    val shouldShowPoiDetail: Boolean = false,
    val sort: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(location)
        parcel.writeString(hCode)
        parcel.writeString(poiId)
        parcel.writeString(destination)
        // The flag is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if (shouldShowPoiDetail) 1 else 0)
        parcel.writeString(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NowHereThreadArgs> {
        override fun createFromParcel(parcel: Parcel): NowHereThreadArgs {
            return NowHereThreadArgs(
                parcel.readSerializable() as Location?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NowHereThreadArgs?> {
            return arrayOfNulls(size)
        }
    }
}
