/*
 * Resolves the last-used payment method by matching the id saved in PaymentPreferences against a
 * freshly fetched provider list from PaymentService. Saving and clearing touch only the disk
 * cache, while lookup always needs a network fetch and yields null when that fetch fails.
 */
package app.payment.data

import payment.tpoint.PaymentPreferences
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import java.util.concurrent.CancellationException

class LastPaymentMethodRepositoryImpl(
    private val paymentMethodRepository: PaymentService,
    private val diskCache: PaymentPreferences,
) : LastPaymentMethodCache {

    override fun clearLastPaymentMethodCache() {
        diskCache.clearLastPaymentMethod()
    }

    override suspend fun getLastUsedPaymentMethod(
        productCode: String,
        permittedPaymentMethodTypes: Array<PaymentMethodType2>,
    ): PaymentMethod2? {
        return runCatching {
            val paymentMethods =
                paymentMethodRepository.getPaymentProviders(
                    productCode,
                    permittedPaymentMethodTypes,
                ).methods
            val lastPaymentMethodId = diskCache.lastPaymentMethod
            // A saved id counts only if it is still among the permitted methods and marked valid;
            // a stored id for a now-invalid card yields null.
            paymentMethods.firstOrNull { it.id == lastPaymentMethodId && it.valid }
        }
            // Cancellation is propagated; any other failure yields no method.
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
    }

    /**
     * productCode is ignored, so one id is shared by all products and saving for one overwrites
     * what every lookup matches.
     */
    override fun setLastUsedPaymentMethod(productCode: String, paymentMethodId: String) {
        diskCache.lastPaymentMethod = paymentMethodId
    }
}
