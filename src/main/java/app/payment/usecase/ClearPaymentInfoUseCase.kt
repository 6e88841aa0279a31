/*
 * Asks PaymentRepository to drop its cached payment info, taking and returning nothing.
 */
package app.payment.usecase

import app.core2.PaymentRepository

class ClearPaymentInfoUseCase(
    private val paymentRepository: PaymentRepository
) {
    operator fun invoke() {
        paymentRepository.clearCachedPaymentInfo()
    }
}
