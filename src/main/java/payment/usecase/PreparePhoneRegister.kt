/*
 * Asks the payment service to prepare phone registration and returns the string it produces.
 */
package payment.usecase

import app.paymentmethod.repository.PaymentService

class PreparePhoneRegister(
  private val paymentMethodRepository: PaymentService,
) {
  suspend operator fun invoke(): String = paymentMethodRepository.preparePhoneRegister()
}
