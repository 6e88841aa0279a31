package presentation.pass.purchase

import payment4.PaymentProviders

/**
 * This payment-method handler discards whatever item it receives; it is a singleton with no state.
 */
private object IgnoreItemAction : (PaymentProviders.PaymentMethod) -> Unit {
    override fun invoke(item: PaymentProviders.PaymentMethod) {
        // Ignore item (no-op)
    }
}
