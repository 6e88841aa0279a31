/*
 * Accepts any card and does nothing with it, holding no state.
 */
package creditcard.recognition

import app.card.CreditCard

private object EmptyResultHandler : (CreditCard) -> Unit {
    override fun invoke(it: CreditCard) {
        // no-op
    }
}
