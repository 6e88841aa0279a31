/*
 * PaymentMethod2 is a payment method's type, name and image URL, parcelled as three strings in a
 * fixed order. The creator reads them back in that same order.
 */
package app.coupon

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethod2(
    val type: PaymentMethodType,
    val name: String,
    val imageUrl: String
) : Parcelable {
    override fun describeContents() = 0

    override fun toString(): String = "PaymentMethod(type=$type, name=$name, imageUrl=$imageUrl)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum constant's name is written, not its value, so T_POINT travels as "T_POINT"
        // rather than "TPOINT".
        dest.writeString(this.type.name)
        dest.writeString(this.name)
        dest.writeString(this.imageUrl)
    }

    class PaymentMethodCreator : Parcelable.Creator<PaymentMethod2> {
        override fun createFromParcel(source: Parcel): PaymentMethod2 {
            val paymentMethodType = source.readString()
            val paymentMethodName = source.readString()
            val imageUrl = source.readString()
            // A null string throws at the !! assertions. A type name that matches no constant
            // makes valueOf throw IllegalArgumentException.
            return PaymentMethod2(
                PaymentMethodType.valueOf(paymentMethodType!!),
                paymentMethodName!!,
                imageUrl!!
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod2> = PaymentMethodCreator()
    }
}
