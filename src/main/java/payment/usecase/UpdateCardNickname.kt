/*
 * Renames a stored card by forwarding its payment method type, autopay card key and new nickname
 * unchanged to the payment service.
 */
package payment.usecase

import app.paymentmethod.repository.PaymentService

class UpdateCardNickname(
  private val paymentMethodRepository: PaymentService,
) {
  suspend operator fun invoke(
    paymentMethodType: String,
    autoPayCardKey: String,
    newNickname: String,
  ) {
    paymentMethodRepository.updateCardNickname(
      paymentMethodType,
      autoPayCardKey,
      newNickname,
    )
  }
}
