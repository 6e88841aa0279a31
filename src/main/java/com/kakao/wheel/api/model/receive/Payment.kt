/*
 * Payment holds one ride's fare amounts and payment details, and it is Parcelable so it can travel
 * between Android components. Gson maps the lowercase JSON strings onto Status through
 * @SerializedName. The parcel format is hand-written: the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Each nullable Int or enum is preceded by a 1/0
 * presence flag. fare_type stays a raw string, and toFareType turns it into a FareType.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Payment(
    val fare: Int,
    val fare_type: String?,
    val adjust_fare: Int,
    val vat_fare: Int?,
    val discount: Int,
    val tpoint: Int?,
    val pay_id: String?,
    val receipt_url: String?,
    val status: Status?,
    val commission_supply_price: Int?,
    val commission_surtax_price: Int?,
    val paid_at: Date?,
    val etc_fee: Int?,
    val waiting_fare: Int?,
    val payment_type: WheelCall.PaymentType?,
) : Parcelable {

    enum class Status {
        @SerializedName("init")
        INIT,

        @SerializedName("paid")
        PAID,

        @SerializedName("unpaid")
        UNPAID,

        @SerializedName("overpaid")
        OVERPAID,

        @SerializedName("cancelled")
        CANCELLED,

        @SerializedName("biz_pay_failed")
        BIZ_FAILED
    }

    /**
     * The field order must match writeToParcel exactly, because each `readInt() != 0` consumes a
     * flag before its value. For example, a null vat_fare was written as a single 0, so this reads
     * null and the next readInt yields discount. Any mismatch shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Status.valueOf(parcel.readString()!!) else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) WheelCall.PaymentType.valueOf(parcel.readString()!!) else null
    )

    /**
     * No field has this type; values come only from toFareType applied to a string such as
     * fare_type.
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
     * Keep this order identical to the Parcel constructor; adding a field means adding it at the
     * same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fare)
        parcel.writeString(fare_type)
        parcel.writeInt(adjust_fare)
        // Nullable Int fields are written as a 1 followed by the value, or as a lone 0 when null.
        if (vat_fare != null) {
            parcel.writeInt(1)
            parcel.writeInt(vat_fare)
        } else parcel.writeInt(0)
        parcel.writeInt(discount)
        if (tpoint != null) {
            parcel.writeInt(1)
            parcel.writeInt(tpoint)
        } else parcel.writeInt(0)
        // writeString accepts null and readString returns it, so String? fields carry no flag.
        parcel.writeString(pay_id)
        parcel.writeString(receipt_url)
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        } else parcel.writeInt(0)
        if (commission_supply_price != null) {
            parcel.writeInt(1)
            parcel.writeInt(commission_supply_price)
        } else parcel.writeInt(0)
        if (commission_surtax_price != null) {
            parcel.writeInt(1)
            parcel.writeInt(commission_surtax_price)
        } else parcel.writeInt(0)
        parcel.writeSerializable(paid_at)
        if (etc_fee != null) {
            parcel.writeInt(1)
            parcel.writeInt(etc_fee)
        } else parcel.writeInt(0)
        if (waiting_fare != null) {
            parcel.writeInt(1)
            parcel.writeInt(waiting_fare)
        } else parcel.writeInt(0)
        if (payment_type != null) {
            parcel.writeInt(1)
            parcel.writeString(payment_type.name)
        } else parcel.writeInt(0)
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild Payment objects; newArray returns an array
     * of nulls to be filled.
     */
    companion object CREATOR : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            return Payment(parcel)
        }

        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Matching is exact and case-sensitive: "driver_noshow_fee" gives DriverNoShowFee, while null, ""
 * or "DriverFare" give Unknown.
 */
fun String?.toFareType(): Payment.FareType =
    when (this) {
        "wheel_fare" -> Payment.FareType.WheelFare
        "driver_fare" -> Payment.FareType.DriverFare
        "driver_supporters_fare" -> Payment.FareType.DriverSupportersFare
        "wheel_supporters_fare" -> Payment.FareType.WheelSupportersFare
        "driver_biz_fare" -> Payment.FareType.DriverBizFare
        "driver_cancel_fee" -> Payment.FareType.DriverCancelFee
        "driver_biz_premium_fare" -> Payment.FareType.DriverBizPremiumFare
        "driver_noshow_fee" -> Payment.FareType.DriverNoShowFee
        "driver_biz_cancel_fee" -> Payment.FareType.DriverBizCancelFee
        "driver_biz_noshow_fee" -> Payment.FareType.DriverBizNoShowFee
        "driver_premium_noshow_fee" -> Payment.FareType.DriverPremiumNoShowFee
        "driver_premium_cancel_fee" -> Payment.FareType.DriverPremiumCancelFee
        "driver_biz_premium_noshow_fee" -> Payment.FareType.DriverBizPremiumNoShowFee
        "driver_biz_premium_cancel_fee" -> Payment.FareType.DriverBizPremiumCancelFee
        else -> Payment.FareType.Unknown
    }
