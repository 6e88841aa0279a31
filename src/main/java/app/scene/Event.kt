/*
 * Sealed set of one-shot events a scene can emit, so a when over Event can cover every case.
 */
package app.scene

import androidx.annotation.StringRes
import payment4.PaymentInfo
import payment4.PaymentProviders

sealed class Event {
    data object None : Event()
    data object PopBackStack : Event()
    data object Initialize : Event()
    data class Fail(val throwable: Throwable) : Event()
    data class ToDispatchingScene(val bookingSrl: Long) : Event()
    data class Toast(@StringRes val messageId: Int) : Event()
    data class PinRequest(val paymentMethod: PaymentProviders.PaymentMethod2) : Event()
    data class ShowFarePaymentInfoPopup(val paymentInfo: PaymentInfo) : Event()
}
