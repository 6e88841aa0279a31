/*
 * Forwards a single no-argument call to PaymentRepository and returns nothing.
 */
package app.payment.usecase

import app.core2.PaymentRepository

class ShowKakaoPayPageUseCase(private val paymentRepository: PaymentRepository) {
    operator fun invoke() {
        paymentRepository.showKakaoPayPage()
    }
}
