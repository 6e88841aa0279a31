/*
 * Carries coupon data across Android components as a Parcelable with a hand-written parcel layout.
 * writeToParcel writes the fields in a fixed order, and the private creator, exposed through
 * CREATOR, reads them back in that same order. Any field that is added, removed or reordered must
 * therefore be changed in both places together. Nullable integers and the optional service list
 * are each preceded by a 1/0 presence flag. Nested service types go through their
 * Parcelize-generated code.
 */
package app.model3

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator
import java.util.Date

/**
 * The constructor parameter order is also the positional argument order used by the creator and by
 * toCoupon in the mapping code.
 */
@SuppressLint("ParcelCreator")
data class Coupon2(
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
    // 비율 쿠폰의 최대 할인 금액
    val rateMaxAmount: Int,
    // 결제 최소 금액
    val useMinAmount: Int,
    // 결제 최대 금액 (0이면 제한 없음)
    val useMaxAmount: Int,
    val status: String,
    val originDiscountAmount: Double,
    val serviceTypes: List<CouponServiceType2>?
) : Parcelable {
    /**
     * Parcelize generates the parcel code for this nested type, and Coupon2 calls that generated
     * writer and creator to embed each element inside its own parcel.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class CouponServiceType2(
        val serviceType: String,
        val paymentTypes: List<String>?
    ) : Parcelable {
        /**
         * Prints the type name without the numeric suffix.
         */
        override fun toString(): String =
            "CouponServiceType(serviceType=$serviceType, paymentTypes=$paymentTypes)"
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch shifts every
     * later read and yields wrong values or a failure.
     */
    private class CouponCreator : Parcelable.Creator<Coupon2> {
        /**
         * The !! reads throw if a non-null string field comes back null, and the Date cast fails
         * if the serialized object is not a Date. available is true for any nonzero int, which
         * matches the 1/0 that is written.
         */
        override fun createFromParcel(parcel: Parcel): Coupon2 {
            return Coupon2(
                parcel.readInt(),                   // id
                parcel.readString()!!,              // couponName
                parcel.readSerializable() as Date,  // expiredAt
                parcel.readString()!!,              // discountInfo
                parcel.readString(),                // condition
                parcel.readInt() != 0,              // available
                parcel.readInt(),                   // discountAmount
                if (parcel.readInt() == 0) null else parcel.readInt(),// discountRate
                if (parcel.readInt() == 0) null else parcel.readInt(),// payAmount
                if (parcel.readInt() == 0) null else parcel.readInt(),// amount
                parcel.readString()!!,              // discountType
                parcel.readInt(),                   // rateMaxAmount
                parcel.readInt(),                   // useMinAmount
                parcel.readInt(),                   // useMaxAmount
                parcel.readString()!!,              // status
                parcel.readDouble(),                // originDiscountAmount
                if (parcel.readInt() == 0) null else {  // serviceTypes
                    // The element count follows the presence flag. MutableList runs the
                    // initializer once per index in order, so each call consumes the next element;
                    // a count of 2 reads two service types back to back.
                    MutableList(parcel.readInt()) {
                        parcelableCreator<CouponServiceType2>().createFromParcel(parcel)
                    }
                }
            )
        }

        /**
         * Part of the creator contract; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Coupon2?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeInt(id)
        writeString(couponName)
        writeSerializable(expiredAt)
        writeString(discountInfo)
        writeString(condition)
        writeInt(if (available) 1 else 0)
        writeInt(discountAmount)
        // A single 0 stands for null; otherwise a 1 is followed by the value, so a rate of 15 is
        // written as 1 then 15.
        discountRate.also {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeInt(it)
            }
        }
        payAmount.also {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeInt(it)
            }
        }
        amount.also {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeInt(it)
            }
        }
        writeString(discountType)
        writeInt(rateMaxAmount)
        writeInt(useMinAmount)
        writeInt(useMaxAmount)
        writeString(status)
        writeDouble(originDiscountAmount)
        // The layout is flag, size, then each element in list order, matching the reader's flag,
        // count and per-element creator calls; an empty list writes 1 then 0.
        serviceTypes.also {
            if (it == null) writeInt(0) else {
                writeInt(1)
                writeInt(it.size)
                it.forEach { value ->
                    value.writeToParcel(this, flags)
                }
            }
        }
    }

    /**
     * Labels the output with the type name without the numeric suffix.
     */
    override fun toString(): String =
        "Coupon(id=$id, couponName=$couponName, expiredAt=$expiredAt, discountInfo=$discountInfo, " +
            "condition=$condition, available=$available, discountAmount=$discountAmount, " +
            "discountRate=$discountRate, payAmount=$payAmount, amount=$amount, discountType=$discountType, " +
            "rateMaxAmount=$rateMaxAmount, useMinAmount=$useMinAmount, useMaxAmount=$useMaxAmount, " +
            "status=$status, originDiscountAmount=$originDiscountAmount, serviceTypes=$serviceTypes)"

    companion object { @JvmField val CREATOR: Parcelable.Creator<Coupon2> = CouponCreator() }
}
