/*
 * Holds the buses a regular booking can use, together with seat strings and counts, and writes
 * itself to a Parcel by hand. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: the bus count, each bus, allSeats, the two counts, remainSeats, and
 * then the seat number list.
 */
package app.booking7

import android.os.Parcel
import android.os.Parcelable
import app.booking8.RegularBookableBus
import kotlinx.parcelize.parcelableCreator

data class RegularBookingInfoVo(
    val bookableBuses: List<RegularBookableBus>,
    val allSeats: String,
    val allSeatsCount: Int,
    val remainSeatsCount: Int,
    val remainSeats: String,
    val seatNumbers: List<String>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        mutableListOf<RegularBookableBus>().apply {
            // The size written first tells how many buses to read. Each bus is rebuilt with its
            // parcelize creator, which matches the writeToParcel call made on each bus.
            val size = parcel.readInt()
            repeat(size) { add(parcelableCreator<RegularBookableBus>().createFromParcel(parcel)) }
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.createStringArrayList()
    )

    override fun toString(): String {
        return "RegularBookingInfoVo(bookableBuses=$bookableBuses, allSeats=$allSeats, allSeatsCount=$allSeatsCount, remainSeatsCount=$remainSeatsCount, remainSeats=$remainSeats, seatNumbers=$seatNumbers)"
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bookableBuses.size)
        bookableBuses.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(allSeats)
        dest.writeInt(allSeatsCount)
        dest.writeInt(remainSeatsCount)
        dest.writeString(remainSeats)
        dest.writeStringList(seatNumbers)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegularBookingInfoVo> = object : Parcelable.Creator<RegularBookingInfoVo> {
            override fun createFromParcel(parcel: Parcel): RegularBookingInfoVo = RegularBookingInfoVo(parcel)

            override fun newArray(size: Int): Array<RegularBookingInfoVo?> = arrayOfNulls(size)
        }
    }

}
