/*
 * Coupon carries a coupon's identity, expiry, discount figures, usage limits and optional service
 * types between Android components by hand-written Parcelable code. writeToParcel and
 * CouponCreator.createFromParcel form a pair: the reader consumes values in exactly the order the
 * writer emits them, so the two must change together. Each nullable Int is sent as a 1/0 presence
 * flag, followed by the value only when the flag is 1. The nested service types are written as a
 * flag and a count, followed by each entry's own fields. They are read back through
 * CouponServiceType.CREATOR.
 */
package app.coupon

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Coupon(
    val id: Int,
    val couponName: String,
    val expiredAt: Date,
    val discountInfo: String,
    val condition: String?,
    val available: Boolean,
    val discountAmount: Int,
    val discountRate: Int?,
    val payAmount: Int?,
    val amount: Int?,
    val discountType: String,
    val rateMaxAmount: Int,
    val useMinAmount: Int,
    val useMaxAmount: Int,
    val status: String,
    val originDiscountAmount: Double,
    val serviceTypes: List<CouponServiceType>?
) : Parcelable {
    /**
     * Each service type writes only its serviceType string and then its paymentTypes list. The
     * reader at 35 must read those same two values in that order, because the parent Coupon parcel
     * embeds them inline.
     */
    data class CouponServiceType(val serviceType: String, val paymentTypes: List<String>?) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(serviceType)
            parcel.writeStringList(paymentTypes)
        }

        class ServiceTypeCreator : Parcelable.Creator<CouponServiceType> {
            override fun createFromParcel(parcel: Parcel) =
                CouponServiceType(
                    parcel.readString()!!,
                    (parcel.createStringArrayList())
                )

            override fun newArray(size: Int): Array<CouponServiceType?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR = ServiceTypeCreator()
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(id)
        parcel.writeString(couponName)
        // The Date goes through Java serialization and is cast back to Date at 92.
        parcel.writeSerializable(expiredAt)
        parcel.writeString(discountInfo)
        parcel.writeString(condition)
        // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeInt(discountAmount)
        // For example, discountRate 15 writes 1 and then 15, while null writes only 0. The reader
        // checks the flag before deciding whether a value follows.
        if (discountRate != null) {
            parcel.writeInt(1)
            parcel.writeInt(discountRate)
        } else parcel.writeInt(0)
        if (payAmount != null) {
            parcel.writeInt(1)
            parcel.writeInt(payAmount)
        } else parcel.writeInt(0)
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        } else parcel.writeInt(0)
        parcel.writeString(discountType)
        parcel.writeInt(rateMaxAmount)
        parcel.writeInt(useMinAmount)
        parcel.writeInt(useMaxAmount)
        parcel.writeString(status)
        parcel.writeDouble(originDiscountAmount)
        // With two service types, the parcel receives 1, then 2, then each type's serviceType and
        // paymentTypes in list order. There is no per-entry marker, so the count alone tells the
        // reader how many entries follow.
        if (serviceTypes != null) {
            parcel.writeInt(1)
            parcel.writeInt(serviceTypes.size)
            serviceTypes.forEach {
                it.writeToParcel(parcel, flag)
            }
        } else parcel.writeInt(0)
    }

    class CouponCreator : Parcelable.Creator<Coupon> {
        /**
         * Adding a field means inserting its read here at the same position as its write above.
         * Otherwise every later value is misread.
         */
        override fun createFromParcel(parcel: Parcel): Coupon {
            val id = parcel.readInt()
            val couponName = parcel.readString()!!
            val expiredAt: Date
            expiredAt = parcel.readSerializable() as Date
            val discountInfo = parcel.readString()!!
            val condition = parcel.readString()
            val available = parcel.readInt() != 0
            val discountAmount = parcel.readInt()
            var discountRate: Int? = null
            if (parcel.readInt() != 0) {
                discountRate = parcel.readInt()
            }
            var payAmount: Int? = null
            if (parcel.readInt() != 0) {
                payAmount = parcel.readInt()
            }
            var amount: Int? = null
            if (parcel.readInt() != 0) {
                amount = parcel.readInt()
            }
            // discountType is read without an assertion but is forced non-null with !! when the
            // Coupon is built, so a null still throws there.
            val discountType = parcel.readString()
            val rateMaxAmount = parcel.readInt()
            val useMinAmount = parcel.readInt()
            val useMaxAmount = parcel.readInt()
            val status = parcel.readString()!!
            val originDiscountAmount = parcel.readDouble()
            var serviceTypes: ArrayList<CouponServiceType>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The list is created with the counted capacity, then filled in parcel order,
                // which preserves the original list order.
                serviceTypes = ArrayList(size)
                repeat(size) {
                    val serviceType = CouponServiceType.CREATOR.createFromParcel(parcel)
                    serviceTypes.add(serviceType)
                }
            }
            return Coupon(
                id,
                couponName,
                expiredAt,
                discountInfo,
                condition,
                available,
                discountAmount,
                discountRate,
                payAmount,
                amount,
                discountType!!,
                rateMaxAmount,
                useMinAmount,
                useMaxAmount,
                status,
                originDiscountAmount,
                serviceTypes
            )
        }

        override fun newArray(size: Int): Array<Coupon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR = CouponCreator()
    }
}
