/*
 * Records one status change of a booking: the previous status, optional changer details, a memo, a
 * timestamp and an optional billing error. It packs these into a Parcel and rebuilds them from
 * one.
 */
package app.booking.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class BookingTransaction(
    val status: String,
    val prevStatus: String,
    val who: String? = null,
    val changerSrl: String? = null,
    val memo: String,
    val createdAt: Date,
    val billingError: BillingError? = null
): Parcelable  {
    companion object CREATOR: Parcelable.Creator<BookingTransaction> {
        override fun createFromParcel(parcel: Parcel): BookingTransaction {
            return BookingTransaction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                if (parcel.readInt() == 0) null else parcel.readParcelable(BillingError::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BookingTransaction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(prevStatus)
        parcel.writeString(who)
        parcel.writeString(changerSrl)
        parcel.writeString(memo)
        // createdAt goes through Java serialization, and createFromParcel casts it back to Date.
        parcel.writeSerializable(createdAt)
        // A 0 or 1 flag comes before billingError so createFromParcel can tell whether it is
        // absent or present. The flag must stay ahead of the parcelable, or every later read
        // shifts.
        if (billingError == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(billingError, flags)
        }
    }

}
