/*
 * Holds the payment info, setup config and optional success callback for a payment dialog.
 */
package app.wheel.call

import app.payment.PaymentSetupConfig
import payment4.PaymentInfo

data class PaymentDialog(
    val selectedPaymentInfo: PaymentInfo,
    val paymentSetupConfig: PaymentSetupConfig,
    val onSuccessPayment: (() -> Unit)? = null
)
