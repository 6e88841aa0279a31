/*
 * Holds a booking's chosen payment method and its list of payment entries, and makes the whole
 * structure Parcelable by hand. The outer writeToParcel calls each nested class in turn, and
 * BookingPaymentInfoCreator reads the same fields back in the same order. The write and read
 * sequences must therefore be changed together. Enum fields are written as constant names and
 * restored with valueOf.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

/**
 * 예약 결제 정보
 */
data class BookingPaymentInfo(
    val paymentMethod: PaymentMethod,
    val payments: List<Payments>,
) : Parcelable {
    /**
     * 결제 수단 종류
     */
    enum class PaymentType(val value: String) {
        CARD("CARD"),

        /**
         * Here the value string differs from the constant name. The mapper matches on value, while
         * parcels carry the name.
         */
        T_POINT("TPOINT"),

        COUPON("COUPON"),

        PHONE("PHONE"),

        FAMILY_SHARE("FAMILY_SHARE"),

        TCARD("TCARD"),
    }

    /**
     * 결제 수단
     */
    data class PaymentMethod(
        val type: PaymentType,
        val name: String,
        val imageUrl: String,
    ): Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentMethod> = PaymentMethodCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // Stores the constant name rather than value, to match the valueOf lookup in
                // createFromParcel.
                writeString(type.name)
                writeString(name)
                writeString(imageUrl)
            }
        }

        class PaymentMethodCreator : Parcelable.Creator<PaymentMethod> {
            override fun createFromParcel(parcel: Parcel): PaymentMethod {
                // Reads in write order. A null string makes !! throw, and an unknown name makes
                // valueOf throw IllegalArgumentException.
                return PaymentMethod(
                    PaymentType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 결제 내역
     */
    data class Payments(
        val type: String?,
        val typeLabel: String,
        val amount: Long,
        val method: PaymentType,
    ): Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Payments> = PaymentCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // type may be null. writeString accepts null, and the creator reads it back
                // without !!.
                writeString(type)
                writeString(typeLabel)
                writeLong(amount)
                writeString(method.name)
            }
        }

        class PaymentCreator : Parcelable.Creator<Payments> {
            override fun createFromParcel(parcel: Parcel): Payments {
                return Payments(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    PaymentType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Payments?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The method is written inline rather than as a nested Parcelable. For two payments the
        // layout is: three method strings, the int 2, then two groups of string, string, long,
        // string.
        paymentMethod.writeToParcel(parcel, flags)
        parcel.writeInt(payments.size)
        payments.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingPaymentInfo> = BookingPaymentInfoCreator()
    }

    class BookingPaymentInfoCreator : Parcelable.Creator<BookingPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): BookingPaymentInfo {
            val paymentMethod = PaymentMethod.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            // Preallocates room for size entries. A size of 0 yields an empty list.
            val payments = ArrayList<Payments>(size)
            repeat(size) {
                payments.add(Payments.CREATOR.createFromParcel(parcel))
            }

            return BookingPaymentInfo(paymentMethod, payments)
        }

        override fun newArray(size: Int): Array<BookingPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
