/*
 * Pairs the selected payment info with its setup config, both required.
 */
package app.dispatch

import app.payment.PaymentSetupConfig
import payment4.PaymentInfo

data class PaymentDialog(
    val selectedPaymentInfo: PaymentInfo,
    val paymentSetupConfig: PaymentSetupConfig
)
