/*
 * Holds one payment record (fare amounts, discounts, identifiers, status, payment time and payment
 * type) and makes it Parcelable by hand. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two must always change
 * together. Each nullable Int or enum field is written as a presence flag (0 for null, 1 followed
 * by the value). Enums travel by name and are rebuilt with valueOf, while fareType stays a raw
 * string that toFareType can map to FareType.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Domain model for API Payment
 */
data class Payment(
    val fare: Int,
    val fareType: String?,
    val adjustFare: Int,
    val vatFare: Int?,
    val discount: Int,
    val tpoint: Int?,
    val payId: String?,
    val receiptUrl: String?,
    val status: Status?,
    val commissionSupplyPrice: Int?,
    val commissionSurtaxPrice: Int?,
    val paidAt: Date?,
    val etcFee: Int?,
    val waitingFare: Int?,
    val paymentType: ConsignCall.PaymentType?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = Creator()
    }

    class Creator : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            // Named arguments are evaluated in the order written, so the reads follow
            // writeToParcel exactly; for example, a vatFare flag of 0 yields null and the next
            // readInt is discount, while a flag of 1 makes the next int the value.
            return Payment(
                fare = parcel.readInt(),
                fareType = parcel.readString(),
                adjustFare = parcel.readInt(),
                vatFare = if (parcel.readInt() == 0) null else parcel.readInt(),
                discount = parcel.readInt(),
                tpoint = if (parcel.readInt() == 0) null else parcel.readInt(),
                payId = parcel.readString(),
                receiptUrl = parcel.readString(),
                status = if (parcel.readInt() == 0) null else Status.valueOf(parcel.readString()!!),
                commissionSupplyPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                commissionSurtaxPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                paidAt = parcel.readSerializable() as Date?,
                etcFee = if (parcel.readInt() == 0) null else parcel.readInt(),
                waitingFare = if (parcel.readInt() == 0) null else parcel.readInt(),
                paymentType =
                if (parcel.readInt() == 0) null else ConsignCall.PaymentType.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the Parcelable.Creator
         * contract allows.
         */
        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These constants cross parcels by name, so renaming one changes which strings Status.valueOf
     * accepts when reading.
     */
    enum class Status {
        INIT,
        PAID,
        UNPAID,
        OVERPAID,
        CANCELLED,
        BIZ_PAY_FAILED
    }

    /**
     * Target of String?.toFareType, where Unknown absorbs any unmatched value.
     */
    enum class FareType {
        DriverPremiumNoShowFee,
        DriverPremiumCancelFee,
        DriverBizPremiumNoShowFee,
        DriverBizPremiumCancelFee,
        DriverBizPremiumFare,
        DriverBizFare,
        DriverFare,
        WheelFare,
        DriverSupportersFare,
        WheelSupportersFare,
        DriverCancelFee,
        DriverNoShowFee,
        DriverBizCancelFee,
        DriverBizNoShowFee,
        Unknown
    }

    /**
     * The flags argument is not used; only the field order and the 0/1 presence markers matter to
     * the reader.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fare)
        parcel.writeString(fareType)
        parcel.writeInt(adjustFare)
        // Null writes only the int 0, while a value writes 1 and then the number, so a value of 0
        // still reads back as 0 rather than null.
        if (vatFare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vatFare)
        }
        parcel.writeInt(discount)
        if (tpoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tpoint)
        }
        parcel.writeString(payId)
        parcel.writeString(receiptUrl)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        if (commissionSupplyPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(commissionSupplyPrice)
        }
        if (commissionSurtaxPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(commissionSurtaxPrice)
        }
        // writeSerializable handles null by itself, so paidAt needs no separate presence flag.
        parcel.writeSerializable(paidAt)
        if (etcFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(etcFee)
        }
        if (waitingFare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(waitingFare)
        }
        if (paymentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(paymentType.name)
        }
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
}
