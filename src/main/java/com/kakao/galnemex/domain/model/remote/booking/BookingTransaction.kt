/*
 * Carries one status change of a booking (new and previous status, who, memo, time and an optional
 * billing error) across Android parcels. Each Creator must read fields in exactly the order
 * writeToParcel writes them. The nested billing error is written inline after an int flag instead
 * of as a separately parcelled object.
 */
package com.kakao.galnemex.domain.model.remote.booking

import android.os.Parcel
import android.os.Parcelable

data class BookingTransaction(
    val status: String,
    val prevStatus: String,
    val who: String,
    val memo: String?,
    val createdAt: String,
    val billingError: BillingError?
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        out.writeString(prevStatus)
        out.writeString(who)
        out.writeString(memo)
        out.writeString(createdAt)
        // Presence flag precedes the optional billing error
        billingError?.also {
            // The Creator reads this int first, and only a nonzero value makes it parse the
            // billing error.
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    data class BillingError(
        val paymentMethodType: String,
        val code: String
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(paymentMethodType)
            out.writeString(code)
        }

        class Creator : Parcelable.Creator<BillingError> {
            override fun createFromParcel(parcel: Parcel): BillingError {
                // Reads the two strings in write order; a null read from a misaligned parcel fails
                // the !! with a NullPointerException.
                return BillingError(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BillingError?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BillingError> = Creator()
        }
    }

    class Creator : Parcelable.Creator<BookingTransaction> {
        override fun createFromParcel(parcel: Parcel): BookingTransaction {
            // Memo is the only nullable string here; a null in any other position fails its !!
            // assertion.
            return BookingTransaction(
                status = parcel.readString()!!,
                prevStatus = parcel.readString()!!,
                who = parcel.readString()!!,
                memo = parcel.readString(),
                createdAt = parcel.readString()!!,
                billingError = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Consumes the two strings that BillingError.writeToParcel wrote right after
                    // the flag.
                    BillingError.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<BookingTransaction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingTransaction> = Creator()
    }
}
