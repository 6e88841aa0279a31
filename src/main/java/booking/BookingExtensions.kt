/*
 * Holds optional booking extras (flight number, passenger counts and car seat counts) and flattens
 * them into an Android Parcel so they can be passed between components. The private Parcel
 * constructor reads the fields back in exactly the order that writeToParcel writes them.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

// 부킹 추가 정보
data class BookingExtensions(
    val flightNumber: String?,
    val adultCount: Int,
    val infantCount: Int,
    val carSeatMedium: Int,
    val carSeatSmall: Int
) : Parcelable
{
    // Reads must follow writeToParcel's order: one string, then four ints. Swapping two reads
    // would silently mix up the counts, because they are all ints.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(flightNumber)
            writeInt(adultCount)
            writeInt(infantCount)
            writeInt(carSeatMedium)
            writeInt(carSeatSmall)
        }
    }

    override fun describeContents(): Int = 0

    class BookingExtensionsCreator() : Parcelable.Creator<BookingExtensions> {
        override fun createFromParcel(parcel: Parcel): BookingExtensions {
            return BookingExtensions(parcel)
        }

        override fun newArray(size: Int): Array<BookingExtensions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BookingExtensionsCreator()
    }
}
