/*
 * Returns payment providers after invalidating the service cache; the order matters, since
 * invalidating afterwards would leave this fetch unaffected.
 */
package payment.usecase

import app.paymentmethod.repository.PaymentService
import payment4.PaymentProviders

class RefreshPaymentProviders(
  private val paymentMethodRepository: PaymentService,
) {
  suspend operator fun invoke(): PaymentProviders {
    paymentMethodRepository.invalidateCache()
    return paymentMethodRepository.getPaymentProviders()
  }
}
