/*
 * A private singleton function that accepts a payment method and does nothing with it.
 */
package presentation.pass.purchase

import payment4.PaymentProviders

private object IgnoreItemAction : (PaymentProviders.PaymentMethod2) -> Unit {
    override fun invoke(item: PaymentProviders.PaymentMethod2) {
        // Ignore item (no-op)
    }
}
