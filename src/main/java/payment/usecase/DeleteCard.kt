/*
 * Deletes a stored card by passing its payment method type and autopay card key unchanged to the
 * payment service.
 */
package payment.usecase

import app.paymentmethod.repository.PaymentService

class DeleteCard(
  private val paymentMethodRepository: PaymentService,
) {
  suspend operator fun invoke(
    paymentMethodType: String,
    autoPayCardKey: String,
  ) {
    paymentMethodRepository.deleteCard(
      paymentMethodType,
      autoPayCardKey,
    )
  }
}
