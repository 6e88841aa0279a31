/*
 * Makes a booking rule notice of four strings Parcelable. writeToParcel writes title, contents,
 * the min-unavailable text and the max-unavailable text in that order. The creator reads them back
 * positionally in the same order, so reordering either side mixes up the fields.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

data class BookingRuleNotice(
    val title: String,
    val contents: String,
    val minUnavailableTimeContents: String,
    val maxUnavailableTimeContents: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(contents)
        parcel.writeString(minUnavailableTimeContents)
        parcel.writeString(maxUnavailableTimeContents)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingRuleNotice> = BookingRuleNoticeCreator()
    }

    class BookingRuleNoticeCreator : Parcelable.Creator<BookingRuleNotice> {
        override fun createFromParcel(parcel: Parcel): BookingRuleNotice {
            // Arguments are evaluated left to right, so each readString fills the constructor
            // parameter at the same position. Any string read back as null throws
            // NullPointerException here.
            return BookingRuleNotice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BookingRuleNotice?> {
            return arrayOfNulls(size)
        }
    }
}
