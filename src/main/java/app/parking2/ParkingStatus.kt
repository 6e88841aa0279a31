/*
 * Parking session states that can travel through an Android Parcel: each constant is written as
 * its name string and read back by name through the CREATOR.
 */
package app.parking2

import android.os.Parcel
import android.os.Parcelable

enum class ParkingStatus: Parcelable {
    PARKING,
    EXIT_REQUEST,
    EXITING,
    EXITED,
    COMPLETED,
    CANCELED,
    RESERVED,
    RESERVE_CANCELED,
    AUTO_CANCELED,
    ;

    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingStatus> = ParkingStatusCreator()
    }

    class ParkingStatusCreator: Parcelable.Creator<ParkingStatus> {
        override fun createFromParcel(parcel: Parcel): ParkingStatus {
            // This throws if the string is null or is not a constant name, so renaming a constant
            // breaks reading parcels written under the old name.
            return ParkingStatus.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ParkingStatus?> {
            return arrayOfNulls(size)
        }
    }
}
