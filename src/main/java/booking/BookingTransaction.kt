/*
 * Makes a booking transaction record Parcelable, along with an optional nested billing error.
 * writeToParcel writes five strings in a fixed order, then an int flag, then the billing error's
 * own fields only when the flag is 1. BookingTransactionCreator reads the same sequence and uses
 * the flag to decide whether to build a BillingError. The flag is what lets an absent error take
 * no further space.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

data class BookingTransaction(
    val status: String,
    val prevStatus: String,
    val who: String,
    val memo: String?,
    val createdAt: String,
    val billingError: BillingError?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(prevStatus)
        parcel.writeString(who)
        // memo is the only nullable string field; writeString accepts null, and the matching
        // readString keeps it nullable.
        parcel.writeString(memo)
        parcel.writeString(createdAt)
        // A leading flag marks whether a billing error follows
        if (billingError == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billingError.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingTransaction> = BookingTransactionCreator()
    }

    class BookingTransactionCreator : Parcelable.Creator<BookingTransaction> {
        /**
         * The named arguments are still evaluated in source order, so the reads follow the write
         * order exactly.
         */
        override fun createFromParcel(parcel: Parcel): BookingTransaction {
            return BookingTransaction(
                status = parcel.readString()!!,
                prevStatus = parcel.readString()!!,
                who = parcel.readString()!!,
                memo = parcel.readString(),
                createdAt = parcel.readString()!!,
                billingError = when (parcel.readInt()) {
                    // Any nonzero flag is treated as present, although the writer only ever emits
                    // 0 or 1.
                    0 -> null
                    else -> BillingError.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<BookingTransaction?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds a payment method type and an error code. It is written inline after the flag rather
     * than as a separately tagged Parcelable.
     */
    data class BillingError(
        val paymentMethodType: String,
        val code: String,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(paymentMethodType)
            parcel.writeString(code)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BillingError> = BillingErrorCreator()
        }

        class BillingErrorCreator : Parcelable.Creator<BillingError> {
            override fun createFromParcel(parcel: Parcel): BillingError {
                // Both strings are read in write order, and a null for either one throws
                // NullPointerException.
                return BillingError(
                    paymentMethodType = parcel.readString()!!,
                    code = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BillingError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
