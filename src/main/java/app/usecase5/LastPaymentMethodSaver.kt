/*
 * Stores the payment method chosen in a payment info as the last used one for "BIKE", the same key
 * the bike payment loader reads from.
 */
package app.usecase5

import app.paymentmethod.repository.LastPaymentMethodCache
import payment4.PaymentInfo

class LastPaymentMethodSaver(
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
) {
    operator fun invoke(paymentInfo: PaymentInfo) {
        // If the payment info has no selected method, nothing is written and the previous cached
        // value stays.
        paymentInfo.paymentMethod()?.let {
            lastPaymentMethodRepository.setLastUsedPaymentMethod("BIKE", it.id)
        }
    }
}
