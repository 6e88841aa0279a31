/*
 * Carries a booking ID and its optional list of seat numbers, and writes them into an Android
 * Parcel and rebuilds them from one so instances can be passed between components.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class SeatInfo(val bookingId: String,
                    val seatNumbers: List<String>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeatInfo) return false

        if (bookingId != other.bookingId) return false
        if (seatNumbers != other.seatNumbers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bookingId.hashCode()
        // A null seat list adds 0, and the 31 multiplier mixes it with the booking ID hash.
        result = 31 * result + (seatNumbers?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The fields are written in the same order that createFromParcel reads them, so changing
        // the order on one side means changing it on the other.
        parcel.writeString(bookingId)
        parcel.writeStringList(seatNumbers)
    }

    companion object CREATOR : Parcelable.Creator<SeatInfo> {
        override fun createFromParcel(parcel: Parcel): SeatInfo {
            return SeatInfo(
                    parcel.readString()!!,
                    parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<SeatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
