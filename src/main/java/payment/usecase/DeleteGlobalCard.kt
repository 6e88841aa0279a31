/*
 * Deletes a global card, taking a whole provider payment method but forwarding only its id to the
 * service.
 */
package payment.usecase

import app.paymentmethod.repository.PaymentService
import payment4.PaymentProviders

class DeleteGlobalCard(
  private val paymentMethodRepository: PaymentService,
) {
  suspend operator fun invoke(method: PaymentProviders.PaymentMethod2) {
    paymentMethodRepository.deleteGlobalCard(method.id)
  }
}
