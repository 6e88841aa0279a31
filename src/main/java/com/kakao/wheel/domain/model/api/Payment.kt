/*
 * Holds one payment's amounts, status and metadata and flattens them into an Android Parcel, with
 * Creator reading them back in exactly the same field order. Nullable numbers and enums are
 * written as a presence flag followed by the value, while strings and the date use the Parcel's
 * own null handling. The fare type stays a raw string in the model and is mapped to the FareType
 * enum only on demand by toFareType.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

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
    val paymentType: WheelCall.PaymentType?
): Parcelable {

    /**
     * Typed view of the raw fareType string; Unknown absorbs any value toFareType does not
     * recognise, including null.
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

    enum class Status {
        INIT,
        PAID,
        UNPAID,
        OVERPAID,
        CANCELLED,
        BIZ_PAY_FAILED
    }

    override fun describeContents() = 0

    /**
     * Field order here must match the argument order read in createFromParcel, because a Parcel
     * has no field names and a shift misreads every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(fare)
        out.writeString(fareType)
        out.writeInt(adjustFare)
        // A nullable Int cannot use writeInt alone, so a flag comes first: vatFare 1000 writes 1
        // then 1000, while null writes just 0.
        if (vatFare == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(vatFare)
        }
        out.writeInt(discount)
        if (tpoint == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(tpoint)
        }
        out.writeString(payId)
        out.writeString(receiptUrl)
        // Enums travel by name; the reader rebuilds them with valueOf, which throws if the name is
        // not a constant of the current enum.
        if (status == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        if (commissionSupplyPrice == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(commissionSupplyPrice)
        }
        if (commissionSurtaxPrice == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(commissionSurtaxPrice)
        }
        // Date is Serializable, so it is written whole and may be null without a separate flag.
        out.writeSerializable(paidAt)
        if (etcFee == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(etcFee)
        }
        if (waitingFare == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(waitingFare)
        }
        if (paymentType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(paymentType.name)
        }
    }

    class Creator : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            // Each flagged field reads its flag first and the value only when the flag is nonzero,
            // mirroring writeToParcel step for step.
            return Payment(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Status.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else WheelCall.PaymentType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int) = arrayOfNulls<Payment>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = Creator()
    }
}

/**
 * Matches the snake_case fare type codes exactly and case-sensitively; null or any other string
 * gives Unknown rather than failing.
 */
fun String?.toFareType(): Payment.FareType = when (this) {
    "driver_premium_noshow_fee" -> Payment.FareType.DriverPremiumNoShowFee
    "driver_premium_cancel_fee" -> Payment.FareType.DriverPremiumCancelFee
    "driver_biz_premium_noshow_fee" -> Payment.FareType.DriverBizPremiumNoShowFee
    "driver_biz_premium_cancel_fee" -> Payment.FareType.DriverBizPremiumCancelFee
    "driver_biz_premium_fare" -> Payment.FareType.DriverBizPremiumFare
    "driver_biz_fare" -> Payment.FareType.DriverBizFare
    "driver_fare" -> Payment.FareType.DriverFare
    "wheel_fare" -> Payment.FareType.WheelFare
    "driver_supporters_fare" -> Payment.FareType.DriverSupportersFare
    "wheel_supporters_fare" -> Payment.FareType.WheelSupportersFare
    "driver_cancel_fee" -> Payment.FareType.DriverCancelFee
    "driver_noshow_fee" -> Payment.FareType.DriverNoShowFee
    "driver_biz_cancel_fee" -> Payment.FareType.DriverBizCancelFee
    "driver_biz_noshow_fee" -> Payment.FareType.DriverBizNoShowFee
    else -> Payment.FareType.Unknown
}
