/*
 * Holds one ride coupon as the server describes it, moves it between Android components through
 * Parcelable, and builds lists of it from an org.json array. Gson fills the constructor properties
 * by their serialized names. createFromJsonArray fills the same constructor from other keys and
 * leaves the rate, pay and limit fields null or zero. friendName and transferable live in the
 * class body, so they are set after construction and travel last in the parcel. The status checks
 * combine the status string, the expiry date and transferable to decide what the user may still do
 * with a coupon.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only constructor properties take part in the generated equals, hashCode, copy and toString, so
 * coupons differing only in friendName or transferable compare equal, and copy() resets both to
 * their defaults.
 */
data class Coupon(
    @SerializedName("id") val id: Int,
    @SerializedName("coupon_name") val couponName: String,
    @SerializedName("expired_at") val expiredAt: Date,
    @SerializedName("discount_info") val discountInfo: String,
    @SerializedName("condition") val condition: String?,
    @SerializedName("available") val available: Boolean,
    @SerializedName("discount_amount") val discountAmount: Int,
    @SerializedName("discount_rate") val discountRate: Int?,
    @SerializedName("pay_amount") val payAmount: Int?,
    @SerializedName("amount") val amount: Int?,
    @SerializedName("discount_type") val discountType: String,
    @SerializedName("rate_max_amount") val rateMaxAmount: Int,
    @SerializedName("use_min_amount") val useMinAmount: Int,
    @SerializedName("use_max_amount") val useMaxAmount: Int,
    @SerializedName("status") val status: String,
    @SerializedName("origin_discount_amount") val originDiscountAmount: Double,
    @SerializedName("service_types") var serviceTypes: List<CouponServiceType> = listOf()) : Parcelable {

    enum class DiscountType {
        @SerializedName("AMOUNT") AMOUNT,
        @SerializedName("RATE") RATE
    }

    /**
     * 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is a contract with CREATOR.createFromParcel: any field added or moved here
     * must move there too, or every later read shifts. Each nullable Int is written as a flag (0
     * absent, 1 present), followed by the value only when present, so a null discountRate takes
     * one int slot and 12 takes two.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(id)
        writeString(couponName)
        writeSerializable(expiredAt)
        writeString(discountInfo)
        writeString(condition)
        writeInt(if (available) 1 else 0)
        writeInt(discountAmount)
        if (discountRate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(discountRate!!)
        }
        if (payAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(payAmount!!)
        }
        if (amount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(amount!!)
        }
        writeString(discountType)
        writeInt(rateMaxAmount)
        writeInt(useMinAmount)
        writeInt(useMaxAmount)
        writeString(status)
        writeDouble(originDiscountAmount)

        // The count goes first so the reader knows how many CouponServiceType entries follow.
        writeInt(serviceTypes.size)
        serviceTypes.forEach { it.writeToParcel(out, flags) }

        writeString(friendName)
        writeInt(if (transferable) 1 else 0)
    }

    /** The friend the coupon came from as a gift (null when the user got it himself). */
    var friendName: String? = null

    /** The coupon may be given to a friend. */
    var transferable: Boolean = false

    /**
     * Either signal is enough: status "expired" counts even before the date, and a past date
     * counts whatever the status; EMPTY_COUPON, dated Long.MAX_VALUE, never expires by date.
     */
    fun isExpired(): Boolean = status == STATUS_EXPIRED || expiredAt.before(Date())

    /** Given to a friend: no longer the user's to use. */
    fun isSent(): Boolean = status == STATUS_SENT

    fun isUsed(): Boolean = status == STATUS_USED

    /**
     * All four must hold, so a coupon marked transferable that was already sent, used or expired
     * cannot be given again.
     */
    fun isTransferable(): Boolean = transferable && !isSent() && !isUsed() && !isExpired()

    /**
     * True only for a non-null, non-empty name, so an empty string from JSON hides the gift line.
     */
    fun isVisibleGiftFrom(): Boolean = !friendName.isNullOrEmpty()

    fun getDisplayText(): String = couponName

    /** What the coupon takes off, as the server words it. */
    fun getDiscountText(): String = discountInfo

    /**
     * Falls back to the discount text when the server sends no condition.
     */
    fun getConditionText(): String = condition ?: discountInfo

    /** The last day of use, e.g. "2015.03.02". */
    fun getExpiredDate(): String = java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.US).format(expiredAt)

    companion object {
        const val STATUS_EXPIRED = "expired"
        const val STATUS_SENT = "sent"
        const val STATUS_USED = "used"

        /** "No coupon": the choice that takes the coupon off a call (id 0). */
        @JvmField
        val EMPTY_COUPON = Coupon(0, "", Date(Long.MAX_VALUE), "", null, true, 0, null, null, null,
            "AMOUNT", 0, 0, 0, "", 0.0)

        /**
         * The coupons of the old app's answer ("id", "name", "expired_at" as the server's date,
         * "discount_amount", "condition", "status", "friend_name", "transferable"); a null array
         * gives an empty list.
         */
        @JvmStatic
        fun createFromJsonArray(array: org.json.JSONArray?): MutableList<Coupon> {
            val coupons = mutableListOf<Coupon>()
            if (array == null) return coupons
            for (i in 0 until array.length()) {
                // Entries that are not JSON objects are skipped, so the list may be shorter than
                // the array.
                val json = array.optJSONObject(i) ?: continue
                // A missing or unparsable "expired_at" becomes Date(Long.MAX_VALUE), leaving
                // isExpired to depend on status alone.
                val expiredAt = try {
                    com.kakao.taxi.util.MoneyUtils.format.parse(json.optString("expired_at")) ?: Date(Long.MAX_VALUE)
                } catch (e: java.text.ParseException) {
                    Date(Long.MAX_VALUE)
                }
                // Missing keys take org.json defaults, 0 from optInt and "" from optString.
                // condition is null when absent or JSON null, available defaults to true and
                // discount_type to "AMOUNT", and the rate, limit and original-amount fields are
                // not read at all.
                val coupon = Coupon(json.optInt("id"), json.optString("name"), expiredAt,
                    json.optString("discount_info"), if (json.isNull("condition")) null else json.optString("condition"),
                    json.optBoolean("available", true), json.optInt("discount_amount"), null, null, null,
                    json.optString("discount_type", "AMOUNT"), 0, 0, 0, json.optString("status"), 0.0)
                // Set after construction because these are body properties; isNull is also true
                // for a missing key.
                coupon.friendName = if (json.isNull("friend_name")) null else json.optString("friend_name")
                coupon.transferable = json.optBoolean("transferable", false)
                coupons.add(coupon)
            }
            return coupons
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Coupon> = object : Parcelable.Creator<Coupon> {
            override fun createFromParcel(parcel: Parcel): Coupon {
                val id = parcel.readInt()
                // The non-null assertions rely on writeToParcel having written non-null strings at
                // these positions.
                val couponName = parcel.readString()!!
                val expiredAt = parcel.readSerializable() as Date
                val discountInfo = parcel.readString()!!
                val condition = parcel.readString()
                val available = parcel.readInt() != 0
                val discountAmount = parcel.readInt()
                // Reads the presence flag first and the value only when the flag is non-zero,
                // mirroring writeToParcel.
                val discountRate = if (parcel.readInt() == 0) null else parcel.readInt()
                val payAmount = if (parcel.readInt() == 0) null else parcel.readInt()
                val amount = if (parcel.readInt() == 0) null else parcel.readInt()
                val discountType = parcel.readString()!!
                val rateMaxAmount = parcel.readInt()
                val useMinAmount = parcel.readInt()
                val useMaxAmount = parcel.readInt()
                val status = parcel.readString()!!
                val originalCost = parcel.readDouble()

                val serviceTypeSize = parcel.readInt()
                val serviceTypes = mutableListOf<CouponServiceType>()
                // Relies on each CouponServiceType reading back exactly what its writeToParcel
                // wrote, so the next entry starts at the right position.
                repeat(serviceTypeSize) {
                    val serviceType = CouponServiceType.CREATOR.createFromParcel(parcel)
                    serviceTypes.add(serviceType)
                }

                return Coupon(id, couponName, expiredAt, discountInfo, condition, available, discountAmount, discountRate,
                    payAmount, amount, discountType, rateMaxAmount, useMinAmount, useMaxAmount, status, originalCost, serviceTypes).apply {
                    friendName = parcel.readString()
                    transferable = parcel.readInt() != 0
                }
            }

            override fun newArray(size: Int): Array<Coupon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
