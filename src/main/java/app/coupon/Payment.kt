/*
 * Payment moves a payment's type, label, amount and method through a Parcel. The enum is written
 * by its name and restored with valueOf.
 */
package app.coupon

import android.os.Parcel
import android.os.Parcelable

data class Payment(
    val type: String?,
    val typeLabel: String,
    val amount: Long,
    val method: PaymentMethodType
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(type)
        parcel.writeString(typeLabel)
        parcel.writeLong(amount)
        // The enum travels as its name, so valueOf at 245 throws IllegalArgumentException if that
        // name no longer matches a PaymentMethodType constant.
        parcel.writeString(method.name)
    }

    class PaymentCreator : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            // The reads follow the write order. type may come back null, while typeLabel is
            // asserted non-null.
            return Payment(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
                PaymentMethodType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR = PaymentCreator()
    }
}
