package payment.usecase

import app.paymentmethod.repository.PaymentService
import payment4.PaymentProviders

class DeleteGlobalCard(
  private val paymentMethodRepository: PaymentService,
) {
  /**
   * Only the method's id is sent; its other fields are not used here.
   */
  suspend fun invoke(method: PaymentProviders.GlobalCard) {
    paymentMethodRepository.deleteGlobalCard(method.id)
  }
}
