/*
 * Models a taxi order as Gson reads it from JSON, with its fare detail, payments and coupons, and
 * lets the whole tree pass between Android components as a Parcelable. Order.writeToParcel writes
 * its own fields, then has Detail, each Payment (which writes its Method) and each MiniCoupon
 * write into the same Parcel. The Parcel constructors read everything back in exactly that order.
 * Nullable values go out as a 0 or 1 presence flag followed by the value, lists as a count
 * followed by their elements, and enums by Kotlin constant name. A change to any writer must be
 * matched in its constructor, or every later field is read from the wrong position.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Order(
    @SerializedName("type")
    val type: Type?,
    @SerializedName("status")
    val status: Status?,
    @SerializedName("detail")
    val detail: Detail,
    @SerializedName("payments")
    val payments: List<Payment> = arrayListOf(),
    @SerializedName("coupons")
    val coupons: List<MiniCoupon>?,
    @SerializedName("repayment_reason")
    val repaymentReason: String?
) : Parcelable {
    /**
     * Each annotation here equals its constant name, so the JSON value and the name stored in a
     * Parcel are the same string.
     */
    enum class Type {
        @SerializedName("TAXI_BIZ")
        TAXI_BIZ,
        @SerializedName("TAXI_PAID_PRIOR")
        TAXI_PAID_PRIOR,
        @SerializedName("TAXI_PAID_INSTANT")
        TAXI_PAID_INSTANT,
        @SerializedName("TAXI_NORMAL")
        TAXI_NORMAL
    }

    /**
     * This enum spells CANCELED, while Payment.Status spells CANCELLED; the two enums are
     * separate, so each JSON value must match its own enum's spelling.
     */
    enum class Status {
        @SerializedName("INIT")
        INIT,
        @SerializedName("ON_PAYMENT")
        ON_PAYMENT,
        @SerializedName("UNPAID")
        UNPAID,
        @SerializedName("CANCELED")
        CANCELED,
        @SerializedName("PAID")
        PAID,
        @SerializedName("FAILED")
        FAILED,
        @SerializedName("COMPLETED")
        COMPLETED
    }

    /**
     * One charge within an order. status is a var, so it can change after parsing; that is why
     * writeToParcel copies it to a local before the null check.
     */
    data class Payment(
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("discount_amount")
        val discountAmount: Int,
        @SerializedName("tpoint_amount")
        val tpointAmount: Int?,
        @SerializedName("tpoint_use_flag")
        val tpointUseFlag: Boolean?,
        @SerializedName("type")
        val type: Type?,
        @SerializedName("is_biz_type")
        val isBizType: Boolean,
        @SerializedName("status")
        var status: Status?,
        @SerializedName("transacted_at")
        val transactedAt: Date,
        @SerializedName("method")
        val method: Method,
        @SerializedName("error_reason")
        val errorReason: String?
    ) : Parcelable {
        /**
         * Payment writes this inline and reads it with the Parcel constructor, with no presence
         * flag, so a Payment always carries a Method.
         */
        data class Method(
            @SerializedName("type")
            val type: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("corp_code")
            val corpCode: String?
        ) : Parcelable {
            /**
             * type and name are read with !!, so the Parcel must hold non-null strings at these
             * positions; corpCode may come back null.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(name)
                parcel.writeString(corpCode)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Android finds a Parcelable's creator through a static CREATOR field, which naming
             * the companion object CREATOR provides.
             */
            companion object CREATOR : Parcelable.Creator<Method> {
                override fun createFromParcel(parcel: Parcel): Method {
                    return Method(parcel)
                }

                override fun newArray(size: Int): Array<Method?> {
                    return arrayOfNulls(size)
                }
            }
        }

        enum class Status {
            @SerializedName("INIT")
            INIT,

            @SerializedName("ON_PAYMENT")
            ON_PAYMENT,

            @SerializedName("UNPAID")
            UNPAID,

            @SerializedName("PAID")
            PAID,

            @SerializedName("CANCELLED")
            CANCELLED,

            @SerializedName("FAILED")
            FAILED
        }

        /**
         * JSON is matched by the annotation value, but the Parcel stores the Kotlin name, so the
         * two can differ while a parceled value still round-trips through valueOf.
         */
        enum class Type {
            @SerializedName("TAXI_FARE")
            TAXI_FARE,

            @SerializedName("TAXI_DEPOSIT")
            TAXI_DEPOSIT,

            @SerializedName("TAXI_PAID_PRIOR")
            TAXI_PAID_PRIOR,

            @SerializedName("TAXI_PAID_INSTANT")
            TAXI_PAID_INSTANT,

            @SerializedName("TAXI_PAID_PRIOR_CANCEL_FEE")
            TAXI_PAID_PRIOR_CANCEL_FEE,

            @SerializedName("TAXI_PAID_INSTANT_CANCEL_FEE")
            TAXI_PAID_INSTANT_CANCEL_FEE,

            /**
             * Parsed from JSON "TAXI_VAN_CANCEL_FEE" but parceled as "TAXI_PAID_VAN_CANCEL_FEE";
             * code comparing against raw JSON strings must use the annotation value.
             */
            @SerializedName("TAXI_VAN_CANCEL_FEE")
            TAXI_PAID_VAN_CANCEL_FEE,

            @SerializedName("BLACK_FARE")
            BLACK_FARE,

            /**
             * Likewise JSON "BLACK_CANCEL_FEE" maps to the constant TAXI_BLACK_CANCEL_FEE.
             */
            @SerializedName("BLACK_CANCEL_FEE")
            TAXI_BLACK_CANCEL_FEE,

            @SerializedName("TAXI_DELUXE_FARE")
            TAXI_DELUXE_FARE,

            @SerializedName("TAXI_DELUXE_PLATFORM")
            TAXI_DELUXE_PLATFORM,

            @SerializedName("TAXI_DELUXE_CANCEL_FEE")
            TAXI_DELUXE_CANCEL_FEE,

            @SerializedName("TAXI_BIZ_FARE")
            TAXI_BIZ_FARE,

            @SerializedName("TAXI_BIZ_BLUE_FARE")
            TAXI_BIZ_BLUE_FARE,

            @SerializedName("TAXI_BIZ_BLACK_FARE")
            TAXI_BIZ_BLACK_FARE,

            @SerializedName("TAXI_BIZ_VAN_FARE")
            TAXI_BIZ_VAN_FARE,

            @SerializedName("TAXI_BIZ_DELUXE_FARE")
            TAXI_BIZ_DELUXE_FARE,

            @SerializedName("TAXI_BIZ_BLUE_PLATFORM")
            TAXI_BIZ_BLUE_PLATFORM,

            @SerializedName("TAXI_BIZ_DELUXE_PLATFORM")
            TAXI_BIZ_DELUXE_PLATFORM,

            @SerializedName("TAXI_BIZ_PLATFORM")
            TAXI_BIZ_PLATFORM,

            @SerializedName("TAXI_BIZ_ADVANCED_PLATFORM")
            TAXI_BIZ_ADVANCED_PLATFORM,

            @SerializedName("TAXI_BIZ_FARE_PERSONAL_CARD")
            TAXI_BIZ_FARE_PERSONAL_CARD,

            @SerializedName("TAXI_BIZ_PLATFORM_CORP_POINT")
            TAXI_BIZ_PLATFORM_CORP_POINT,

            @SerializedName("TAXI_BIZ_DEPOSIT_PERSONAL_CARD")
            TAXI_BIZ_DEPOSIT_PERSONAL_CARD,

            @SerializedName("TAXI_BIZ_BLUE_CANCEL_FEE")
            TAXI_BIZ_BLUE_CANCEL_FEE,

            @SerializedName("TAXI_BIZ_BLACK_CANCEL_FEE")
            TAXI_BIZ_BLACK_CANCEL_FEE,

            @SerializedName("TAXI_BIZ_VAN_CANCEL_FEE")
            TAXI_BIZ_VAN_CANCEL_FEE,

            @SerializedName("TAXI_BIZ_DELUXE_CANCEL_FEE")
            TAXI_BIZ_DELUXE_CANCEL_FEE,

            @SerializedName("TAXI_ROBOTAXI_FARE")
            TAXI_ROBOTAXI_FARE,

            @SerializedName("TAXI_ROBOTAXI_CANCEL_FEE")
            TAXI_ROBOTAXI_CANCEL_FEE,

            @SerializedName("TAXI_R_DEPOSIT")
            TAXI_R_DEPOSIT,

            @SerializedName("TAXI_RVAN_FARE")
            TAXI_RVAN_FARE,

            @SerializedName("TAXI_RVAN_PLATFORM")
            TAXI_RVAN_PLATFORM,

            @SerializedName("TAXI_RVAN_CANCEL_FEE")
            TAXI_RVAN_CANCEL_FEE,

            @SerializedName("TAXI_BIZ_RVAN_FARE")
            TAXI_BIZ_RVAN_FARE,

            @SerializedName("TAXI_BIZ_RVAN_PLATFORM")
            TAXI_BIZ_RVAN_PLATFORM,

            @SerializedName("TAXI_BIZ_RVAN_CANCEL_FEE")
            TAXI_BIZ_RVAN_CANCEL_FEE,

            @SerializedName("TAXI_RBLACK_FARE")
            TAXI_RBLACK_FARE,

            @SerializedName("TAXI_RBLACK_PLATFORM")
            TAXI_RBLACK_PLATFORM,

            @SerializedName("TAXI_RBLACK_CANCEL_FEE")
            TAXI_RBLACK_CANCEL_FEE,

            @SerializedName("TAXI_BIZ_RBLACK_FARE")
            TAXI_BIZ_RBLACK_FARE,

            @SerializedName("TAXI_BIZ_RBLACK_PLATFORM")
            TAXI_BIZ_RBLACK_PLATFORM,

            @SerializedName("TAXI_BIZ_RBLACK_CANCEL_FEE")
            TAXI_BIZ_RBLACK_CANCEL_FEE,

            @SerializedName("TAXI_BIZ_R_DEPOSIT_PERSONAL_CARD")
            TAXI_BIZ_R_DEPOSIT_PERSONAL_CARD,

            @SerializedName("PET_FARE")
            PET_FARE,

            @SerializedName("PET_CANCEL_FEE")
            PET_CANCEL_FEE
        }

        /**
         * Reads fields in writeToParcel's order, and each nullable field reads its flag first.
         * Example: tpointAmount=500 and tpointUseFlag=null are written as 1, 500, 0; flag 1 leads
         * to reading 500, and flag 0 yields null without consuming a value. Kotlin evaluates these
         * arguments left to right, which keeps the reads in sequence.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else Status.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Date,
            Method(parcel),
            parcel.readString()
        ) {
        }

        /**
         * Booleans are stored as ints, 1 for true and 0 for false.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(amount)
            parcel.writeInt(discountAmount)
            if (tpointAmount == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(tpointAmount)
            }
            // Two ints at most, so null, false and true stay distinct: 0, then 1,0, then 1,1.
            if (tpointUseFlag == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (tpointUseFlag) 1 else 0)
            }
            if (type == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                // Stores the constant name; the constructor turns it back with Type.valueOf.
                parcel.writeString(type.name)
            }
            parcel.writeInt(if (isBizType) 1 else 0)
            // A var property cannot be smart-cast after a null check, so the local copy lets
            // status.name compile and uses one value for both the check and the write.
            val status = this.status
            if (status == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeString(status.name)
            }
            // The Date goes through Java serialization, and the constructor casts the result back
            // with as Date.
            parcel.writeSerializable(transactedAt)
            // Written inline with no flag, matching the Method(parcel) call in the constructor.
            method.writeToParcel(parcel, flags)
            parcel.writeString(errorReason)
        }

        override fun describeContents(): Int {
            return 0
        }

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
     * The nullable strings need no presence flags because writeString and readString carry null
     * themselves.
     */
    data class Detail(
        @SerializedName("fare")
        val fare: Int,
        @SerializedName("toll")
        val toll: Int,
        @SerializedName("corp_name")
        val corpName: String?,
        @SerializedName("car_number")
        val carNumber: String?,
        @SerializedName("driver_name")
        val driverName: String?
    ) : Parcelable {
        /**
         * Two ints then three strings, in the same order writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fare)
            parcel.writeInt(toll)
            parcel.writeString(corpName)
            parcel.writeString(carNumber)
            parcel.writeString(driverName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return Detail(parcel)
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both strings are read back with !!, so they must be non-null when written.
     */
    data class MiniCoupon(
        @SerializedName("coupon_inventory_id")
        val couponInventoryId: String,
        @SerializedName("coupon_name")
        val couponName: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(couponInventoryId)
            parcel.writeString(couponName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MiniCoupon> {
            override fun createFromParcel(parcel: Parcel): MiniCoupon {
                return MiniCoupon(parcel)
            }

            override fun newArray(size: Int): Array<MiniCoupon?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Mirrors writeToParcel. Example: an order with two payments and null coupons is read as type
     * flag and name, status flag and name, the Detail, count 2 and two Payments, coupon flag 0,
     * then repaymentReason. A null coupon list stays null rather than becoming empty.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else Status.valueOf(parcel.readString()!!),
        Detail.CREATOR.createFromParcel(parcel),
        with(arrayListOf<Order.Payment>()) {
            // Uses the stored count; a count of 0 leaves the list empty.
            repeat(parcel.readInt()) {
                add(Order.Payment.CREATOR.createFromParcel(parcel))
            }
            this
        },
        if (parcel.readInt() == 0) null
        else with(arrayListOf<MiniCoupon>()) {
            repeat(parcel.readInt()) {
                add(MiniCoupon.CREATOR.createFromParcel(parcel))
            }
            this
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        detail.writeToParcel(parcel, flags)
        // The count goes first so the reader knows how many Payment records follow; payments has
        // no presence flag, so it is expected to be non-null here.
        parcel.writeInt(payments.size)
        payments.forEach { it.writeToParcel(parcel, flags) }
        // The flag keeps null and empty apart: null writes 0, an empty list writes 1 then 0.
        if (coupons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coupons.size)
            coupons.forEach { it.writeToParcel(parcel, flags) }
        }
        // Written last and read by the constructor's final readString.
        parcel.writeString(repaymentReason)
    }

    /**
     * 0 marks that no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            return Order(parcel)
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }
}
