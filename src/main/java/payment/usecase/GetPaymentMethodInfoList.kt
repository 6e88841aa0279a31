/*
 * Fetches the payment method info list from the payment service with no filtering or mapping.
 */
package payment.usecase

import app.paymentmethod.repository.PaymentService
import payment4.PaymentMethodInfo

class GetPaymentMethodInfoList(
  private val paymentMethodRepository: PaymentService,
) {
  suspend operator fun invoke(): List<PaymentMethodInfo> = paymentMethodRepository.getPaymentMethodInfoList()
}
