package app.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Mavericks args of the payment method management screen. */
@Parcelize
data class PaymentMethodManageArgs(val callFrom: String) : Parcelable
