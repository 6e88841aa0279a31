/*
 * Carries an original price, payment info and a setup config across an Android Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order: the long, then the
 * payment info as a parcelable, then the config's fields written inline by the config itself.
 */
package app.res.ids

import android.os.Parcel
import android.os.Parcelable
import app.payment.PaymentSetupConfig
import payment4.PaymentInfo

data class PaymentSetupArgs(
    val originPrice: Long,
    val paymentInfo: PaymentInfo,
    val setupConfig: PaymentSetupConfig
): Parcelable {
    class ArgsCreator: Parcelable.Creator<PaymentSetupArgs> {
        override fun createFromParcel(parcel: Parcel): PaymentSetupArgs {
            // Reads the fields in exactly the order they were written. The !! throws if the
            // payment info comes back null.
            return PaymentSetupArgs(
                originPrice = parcel.readLong(),
                paymentInfo = parcel.readParcelable<PaymentInfo>(PaymentSetupArgs::class.java.classLoader)!!,
                setupConfig = PaymentSetupConfig.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PaymentSetupArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun toString() = "PaymentSetupDialogArgs(" +
        "originPrice=$originPrice, paymentInfo=$paymentInfo, setupConfig=$setupConfig)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(originPrice)
        parcel.writeParcelable(paymentInfo, flags)
        setupConfig.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentSetupArgs> = ArgsCreator()
    }
}
