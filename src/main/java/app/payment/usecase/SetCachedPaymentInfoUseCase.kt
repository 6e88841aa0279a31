/*
 * Hands a PaymentInfo to PaymentRepository as its cache, which LoadPaymentInfoUseCase reads for
 * method, coupon and point choices.
 */
package app.payment.usecase

import app.core2.PaymentRepository
import payment4.PaymentInfo

class SetCachedPaymentInfoUseCase(private val paymentRepository: PaymentRepository) {
    operator fun invoke(paymentInfo: PaymentInfo) {
        paymentRepository.setCachedPaymentInfo(paymentInfo)
    }
}
