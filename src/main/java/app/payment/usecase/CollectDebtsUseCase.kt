/*
 * Forwards to PaymentRepository.collectDepts and returns that call's result unchanged.
 */
package app.payment.usecase

import app.core2.PaymentRepository

class CollectDebtsUseCase(
    private val paymentRepository: PaymentRepository
) {
    operator fun invoke() = paymentRepository.collectDepts()
}
