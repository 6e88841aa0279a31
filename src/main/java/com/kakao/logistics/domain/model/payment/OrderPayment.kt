/*
 * Holds the fare breakdown of an order payment and carries it across Android Parcels through
 * hand-written Parcelable code. OrderPayment writes its fields in declaration order, puts a 0/1
 * presence flag before each nullable Int, and nests ExtraAmounts behind a similar flag.
 * ExtraAmounts writes a count followed by each ExtraFare. Each CREATOR must read fields in exactly
 * the order writeToParcel writes them, so adding, removing or reordering a field means changing
 * both sides together.
 */
package com.kakao.logistics.domain.model.payment

import android.os.Parcel
import android.os.Parcelable

/**
 * Only totalFareAmount, paymentMethod and paymentKey have no default; every other field defaults
 * to null, which writeToParcel records as a single 0 flag.
 */
data class OrderPayment(
    val totalFareAmount: Int,
    val paymentMethod: String,
    val paymentKey: String?,
    val pointAmount: Int? = null,
    val couponId: String? = null,
    val couponDiscountAmount: Int? = null,
    val imAmount: Int? = null,
    val surgeAmount: Int? = null,
    val priceBeforeDiscounts: Int? = null,
    val mlDiscountAmount: Int? = null,
    val marketingGroupDiscountAmount: Int? = null,
    val marketingGroup: String? = null,
    val pin: String? = null,
    val extraAmounts: ExtraAmounts? = null
) : Parcelable {
    /**
     * Only the extraFares list goes into the parcel, so totalAmount is recomputed from the list
     * whenever an instance is rebuilt by CREATOR.
     */
    data class ExtraAmounts(
        val extraFares: List<ExtraFare>
    ) : Parcelable {
        /**
         * One extra fare entry, written as type, amount, reason and read back in that same order;
         * both strings are non-null and the reader asserts them with !!.
         */
        data class ExtraFare(
            val type: String,
            val amount: Int,
            val reason: String
        ) : Parcelable {
            companion object {
                /**
                 * ExtraAmounts.totalAmount counts only entries whose type is "loading" or
                 * "unloading", so an entry typed "base_fare" adds nothing to that sum.
                 */
                const val EXTRA_FARE_KEY_PICKUP_BASE_FARE = "base_fare"
                const val EXTRA_FARE_KEY_PICKUP_LOADING_OPTION = "loading"
                const val EXTRA_FARE_KEY_DROPOFF_LOADING_OPTION = "unloading"

                @JvmField
                val CREATOR = object : Parcelable.Creator<ExtraFare> {
                    override fun createFromParcel(parcel: Parcel) =
                        with(parcel) { ExtraFare(readString()!!, readInt(), readString()!!) }

                    override fun newArray(size: Int): Array<ExtraFare?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeInt(amount)
                dest.writeString(reason)
            }
        }

        // Sum of the loading and unloading extra fares, computed once on construction
        val totalAmount: Int = extraFares.filter { it.type in listOf("loading", "unloading") }.sumBy { it.amount }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ExtraAmounts> {
                override fun createFromParcel(parcel: Parcel): ExtraAmounts {
                    val cnt = parcel.readInt()
                    // Reads the count written first, then builds that many ExtraFare entries one
                    // after another from the current parcel position; a count of 0 yields an empty
                    // list.
                    return ExtraAmounts(MutableList(cnt) { ExtraFare.CREATOR.createFromParcel(parcel) })
                }

                override fun newArray(size: Int): Array<ExtraAmounts?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(extraFares.size)
            extraFares.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderPayment> {
            override fun createFromParcel(parcel: Parcel): OrderPayment {
                return with(parcel) {
                    OrderPayment(
                        readInt(),
                        readString()!!,
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else ExtraAmounts.CREATOR.createFromParcel(this)
                    )
                }
            }

            override fun newArray(size: Int): Array<OrderPayment?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalFareAmount)
        dest.writeString(paymentMethod)
        // writeString accepts null, so paymentKey, couponId, marketingGroup and pin need no
        // presence flag, and readString returns them as null.
        dest.writeString(paymentKey)
        if (pointAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(pointAmount)
        }
        dest.writeString(couponId)
        if (couponDiscountAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(couponDiscountAmount)
        }
        if (imAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(imAmount)
        }
        if (surgeAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(surgeAmount)
        }
        if (priceBeforeDiscounts == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(priceBeforeDiscounts)
        }
        if (mlDiscountAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(mlDiscountAmount)
        }
        if (marketingGroupDiscountAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(marketingGroupDiscountAmount)
        }
        dest.writeString(marketingGroup)
        dest.writeString(pin)
        if (extraAmounts == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // flags is passed through unchanged to the nested writer, which writes its count and
            // entries right after the 1 flag.
            extraAmounts.writeToParcel(dest, flags)
        }
    }
}
