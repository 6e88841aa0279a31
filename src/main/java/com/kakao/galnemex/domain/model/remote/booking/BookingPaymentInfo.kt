/*
 * Holds a booking's chosen payment method and its list of payment lines, and moves them across
 * Android Parcels with hand-written Parcelable code. The outer writeToParcel calls the nested
 * writers in turn, and the matching CREATOR objects read back in the same order, so the field
 * order in each writer and reader must stay matched. Enum fields travel by constant name.
 */
package com.kakao.galnemex.domain.model.remote.booking

import android.os.Parcel
import android.os.Parcelable

data class BookingPaymentInfo(
    val paymentMethod: PaymentMethod,
    val payments: List<Payments>,
) : Parcelable {

    /**
     * value is the string the DTO mappers match against, while parcels store the constant name;
     * for T_POINT the two differ (value TPOINT), so they must not be swapped.
     */
    enum class PaymentMethodType(val value: String) {
        CARD("CARD"),
        T_POINT("TPOINT"),
        COUPON("COUPON"),
        PHONE("PHONE"),
    }

    data class PaymentMethod(
        val type: PaymentMethodType,
        val name: String,
        val number: String,
        val imageUrl: String,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type.name)
            dest.writeString(name)
            dest.writeString(number)
            dest.writeString(imageUrl)
        }

        companion object CREATOR : Parcelable.Creator<PaymentMethod> {
            /**
             * Reads the four strings in writeToParcel order; a missing string fails at !!, and an
             * unknown type name makes valueOf throw.
             */
            override fun createFromParcel(parcel: Parcel): PaymentMethod {
                return PaymentMethod(
                    PaymentMethodType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Payments(
        val type: String?,
        val typeLabel: String,
        val amount: Long,
        val method: PaymentMethodType,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // type is the only nullable field; writeString and readString carry null through, so
            // its reader skips !!.
            dest.writeString(type)
            dest.writeString(typeLabel)
            dest.writeLong(amount)
            dest.writeString(method.name)
        }

        companion object CREATOR : Parcelable.Creator<Payments> {
            override fun createFromParcel(parcel: Parcel): Payments {
                return Payments(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    PaymentMethodType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Payments?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Nested objects are written inline with no class header, so the reader must call the
            // matching CREATOR directly.
            paymentMethod.writeToParcel(this, flags)
            // The count comes before the entries so createFromParcel knows how many Payments to
            // read; two payments give int 2 followed by two records.
            writeInt(payments.size)
            payments.forEach { payments ->
                payments.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): BookingPaymentInfo {
            return BookingPaymentInfo(
                PaymentMethod.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { size ->
                    ArrayList<Payments>(size).also {
                        // A count of zero skips the loop and yields an empty list.
                        for (i in 0 until size) {
                            it.add(Payments.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<BookingPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
