/*
 * PaymentInfo carries a currency, deposit and payment lists and a payment method through an
 * Android Parcel. writeToParcel and createFromParcel must handle fields in the same order:
 * currency, deposit count and deposits, method, then payment count and payments. Each list is
 * preceded by its size, so the reader knows how many entries to read.
 */
package app.coupon

import android.os.Parcel
import android.os.Parcelable
import app.model.Currency

data class PaymentInfo(
    val currency: Currency,
    val deposits: List<Payment>,
    val paymentMethod: PaymentMethod2,
    val payments: List<Payment>
) :
    Parcelable {
    override fun describeContents() = 0

    /**
     * The currency goes in as a Serializable, and each nested object writes itself. Any change to
     * this order must be mirrored in createFromParcel, or later fields are read from the wrong
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.currency)
        dest.writeInt(deposits.size)
        this.deposits.forEach { deposit ->
            deposit.writeToParcel(dest, flags)
        }
        this.paymentMethod.writeToParcel(dest, flags)
        dest.writeInt(payments.size)
        this.payments.forEach { payment ->
            payment.writeToParcel(dest, flags)
        }
    }

    class PaymentInfoCreator : Parcelable.Creator<PaymentInfo> {
        override fun createFromParcel(source: Parcel): PaymentInfo {
            val currency = source.readSerializable() as Currency

            // The count written before the list decides how many Payment records are read; with a
            // count of zero the list stays empty.
            val depositSize = source.readInt()
            val deposits = mutableListOf<Payment>()
            repeat(depositSize) {
                deposits.add(Payment.CREATOR.createFromParcel(source))
            }

            // The method sits between the two lists, matching its place in writeToParcel.
            val paymentMethod = PaymentMethod2.CREATOR.createFromParcel(source)

            val paymentsSize = source.readInt()
            val payments = mutableListOf<Payment>()

            repeat(paymentsSize) {
                payments.add(Payment.CREATOR.createFromParcel(source))
            }

            return PaymentInfo(currency, deposits, paymentMethod, payments)
        }

        override fun newArray(size: Int): Array<PaymentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInfo> = PaymentInfoCreator()
    }
}
