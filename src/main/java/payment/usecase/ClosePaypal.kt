/*
 * Closes the Paypal payment method by delegating straight to the payment service.
 */
package payment.usecase

import app.paymentmethod.repository.PaymentService

class ClosePaypal(
  private val paymentMethodRepository: PaymentService,
) {
  suspend operator fun invoke() {
    paymentMethodRepository.closePaypal()
  }
}
