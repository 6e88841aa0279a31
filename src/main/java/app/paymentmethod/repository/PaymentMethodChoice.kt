/*
 * Models a payment method selection that is either undetermined or a concrete PaymentMethod2, and
 * makes it Parcelable so it can be written to and restored from an Android Parcel. Invoking a
 * choice like a function yields the wrapped method, or null when undetermined. Each variant
 * carries its own CREATOR, so restoring goes through the creator of the concrete variant, which
 * yields the singleton for the undetermined case and rebuilds the wrapper around the nested method
 * otherwise.
 */
package app.paymentmethod.repository

import android.os.Parcel
import android.os.Parcelable
import payment4.PaymentProviders

sealed interface PaymentMethodChoice : Parcelable {
    operator fun invoke(): PaymentProviders.PaymentMethod2? {
        return when (this) {
            is NormalPaymentChoice -> paymentMethod
            UndeterminedPaymentChoice -> null
        }
    }

    object UndeterminedPaymentChoice : PaymentMethodChoice {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one int marker; UndeterminedChoiceCreator reads and discards exactly one int,
            // so these two must change together to keep parcel reads aligned.
            parcel.writeInt(1)
        }
        override fun equals(other: Any?): Boolean = other is UndeterminedPaymentChoice
        override fun hashCode(): Int = -1604599336

        override fun toString(): String = "Undetermined"

        @JvmField
        val CREATOR: Parcelable.Creator<UndeterminedPaymentChoice> = UndeterminedChoiceCreator()


        class UndeterminedChoiceCreator : Parcelable.Creator<UndeterminedPaymentChoice> {
            override fun createFromParcel(parcel: Parcel): UndeterminedPaymentChoice {
                parcel.readInt()
                return UndeterminedPaymentChoice
            }

            override fun newArray(size: Int): Array<UndeterminedPaymentChoice?> = arrayOfNulls(size)
        }
    }

    data class NormalPaymentChoice(val paymentMethod: PaymentProviders.PaymentMethod2) : PaymentMethodChoice {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(this.paymentMethod, flags)
        }

        override fun toString(): String = "Normal(paymentMethod=$paymentMethod)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NormalPaymentChoice> = NormalChoiceCreator()

        }

        class NormalChoiceCreator : Parcelable.Creator<NormalPaymentChoice> {
            override fun createFromParcel(parcel: Parcel): NormalPaymentChoice {
                // The non-null assertion makes a parcel holding a null nested method throw a
                // NullPointerException instead of building an empty choice.
                return NormalPaymentChoice(parcel.readParcelable<PaymentProviders.PaymentMethod2>(NormalPaymentChoice::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<NormalPaymentChoice?> = arrayOfNulls(size)
        }

    }

}
