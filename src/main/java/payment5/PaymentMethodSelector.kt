/*
 * Picks and records the taxi payment method, keeping separate last-used IDs for personal business
 * calls and normal calls in PaymentMethodStore. Reading matches the stored ID against the valid
 * methods fetched from PaymentService. Writing updates LastPaymentMethodCache under the TAXI key
 * and the matching store slot.
 */
package payment5

import com.kakao.taxi.TaxiPlugin
import payment3.PaymentMethodStore
import payment4.PaymentProviders
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService

class PaymentMethodSelector(
    private val paymentMethodRepository: PaymentMethodStore,
    private val commonPaymentMethodRepository: PaymentService,
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
) {
    private suspend fun getPaymentProviders(): PaymentProviders = commonPaymentMethodRepository.getPaymentProviders("TAXI", TaxiPlugin.instance.getPermittedPaymentMethodTypes())

    /**
     * Returns null when no ID is stored, even if valid methods exist. A stored "A" with valid
     * methods B and C returns B, and with no valid methods it returns null.
     */
    suspend fun getLastUsePaymentMethod(isPersonalBizCall: Boolean = false): PaymentProviders.PaymentMethod2? {
        val lastUsePaymentMethodId =
            (if (isPersonalBizCall) paymentMethodRepository.getLastUsePaymentMethodForPersonalBiz() else paymentMethodRepository.getLastUsePaymentMethodForNormal())
                ?: return null

        // Prefer the last used method among valid ones, else the first valid method
        return getPaymentProviders().methods.filter { it.valid }.let { methodList ->
            methodList.firstOrNull { it.id == lastUsePaymentMethodId } ?: methodList.firstOrNull()
        }
    }

    fun getLastUsePaymentMethodCardId(isPersonalBizCall: Boolean) =
        if (isPersonalBizCall) paymentMethodRepository.getLastUsePaymentMethodForPersonalBiz() else paymentMethodRepository.getLastUsePaymentMethodForNormal()

    /**
     * The cache write ignores the call type, so only the store keeps the two IDs apart.
     */
    fun setLastUsePaymentMethodCardId(isPersonalBizCall: Boolean = false, cardId: String) {
        lastPaymentMethodRepository.setLastUsedPaymentMethod("TAXI", cardId)
        if (isPersonalBizCall) {
            paymentMethodRepository.setLastUsePaymentMethodForPersonalBiz(cardId)
        } else {
            paymentMethodRepository.setLastUsePaymentMethodForNormal(cardId)
        }
    }
}
