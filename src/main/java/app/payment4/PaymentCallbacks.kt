/*
 * Groups the payment flow's handlers as function-typed properties, so they can be passed around as
 * one object.
 */
package app.payment4

import app.identity.PrilaZaResult

interface PaymentCallbacks {
    val onPassCheckResultSuccess: () -> Unit
    val onPassPinResult: (result: PrilaZaResult?) -> Unit
    val onHandelError: (e: Throwable) -> Unit
    val onPaymentMethodClick: () -> Unit
}
