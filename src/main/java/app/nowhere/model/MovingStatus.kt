/*
 * Pairs a RegionLocation with an optional product code and status plus a display name, and moves
 * them through an Android Parcel in one fixed field order.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable

data class MovingStatus(
    val location: RegionLocation,
    val productCode: String?,

    val status: String?,
    val statusDisplayName: String
) : Parcelable {
    override fun toString(): String {
        return "NowHereMovingStatus(location=$location, productCode=$productCode, status=$status" +
            ", statusDisplayName=$statusDisplayName)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The location is written inline with no null marker because it is never null.
        // createFromParcel must therefore read it first with RegionLocation.CREATOR, before any of
        // the strings.
        location.writeToParcel(parcel, flags)
        parcel.writeString(productCode)
        parcel.writeString(status)
        parcel.writeString(statusDisplayName)
    }

    class MovingStatusCreator : Parcelable.Creator<MovingStatus> {
        override fun createFromParcel(parcel: Parcel): MovingStatus {
            val locationCreator = RegionLocation.CREATOR
            val location = locationCreator.createFromParcel(parcel)
            val productCode = parcel.readString()
            val status = parcel.readString()
            // statusDisplayName is non-null, so a null in this slot throws NullPointerException;
            // productCode and status may come back null.
            val statusDisplayName = parcel.readString()!!
            return MovingStatus(location, productCode, status, statusDisplayName)
        }

        override fun newArray(size: Int): Array<MovingStatus?> {
            return arrayOfNulls(size)
        }

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovingStatus> = MovingStatusCreator()
    }
}
