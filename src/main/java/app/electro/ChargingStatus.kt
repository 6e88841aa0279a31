/*
 * Lists the states a charging session can be in and makes each one Parcelable. Each state is
 * written as its constant name and read back with valueOf.
 */
package app.electro

import android.os.Parcel
import android.os.Parcelable

enum class ChargingStatus : Parcelable {
    WAITING_PAY,
    REQUESTED_AUTH,
    EXPIRED,
    CANCELED,
    WAITING_CHARGE,
    FAILED,
    CHARGING,
    ENDED,
    QR_CERTIFICATION_FAILED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ChargingStatus> {
        override fun createFromParcel(parcel: Parcel): ChargingStatus {
            // This throws if the parcel holds no string. valueOf throws IllegalArgumentException
            // for an unknown name, so the written and read names must match exactly.
            return ChargingStatus.valueOf(requireNotNull(parcel.readString()))
        }

        override fun newArray(size: Int): Array<ChargingStatus?> {
            return arrayOfNulls(size)
        }
    }

}
