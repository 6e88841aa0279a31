/*
 * Returns the global card registration URL string exactly as the payment service supplies it.
 */
package payment.usecase

import app.paymentmethod.repository.PaymentService

class GetGlobalCardRegisterUrl(
  private val paymentMethodRepository: PaymentService,
) {
  suspend operator fun invoke(): String = paymentMethodRepository.getGlobalCardRegisterUrl()
}
