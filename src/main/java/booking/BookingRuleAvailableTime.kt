/*
 * Makes an available-time range of two longs Parcelable. The writer and the creator agree on a
 * fixed field order, max first and then min.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

data class BookingRuleAvailableTime(
    val max: Long,
    val min: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping these two writes would silently exchange max and min on the reading side.
        parcel.writeLong(max)
        parcel.writeLong(min)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingRuleAvailableTime> =
            BookingRuleAvailableTimeCreator()
    }

    class BookingRuleAvailableTimeCreator : Parcelable.Creator<BookingRuleAvailableTime> {
        override fun createFromParcel(parcel: Parcel): BookingRuleAvailableTime {
            // Kotlin evaluates arguments left to right, so the first readLong becomes max and the
            // second becomes min, matching the write order.
            return BookingRuleAvailableTime(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<BookingRuleAvailableTime?> {
            return arrayOfNulls(size)
        }
    }
}
