/*
 * A card callback that ignores every card passed to it.
 */
package creditcard.recognition

import app.card.CreditCard

private object EmptyResultConsumer : (CreditCard) -> Unit {
    override fun invoke(it: CreditCard) {
        // no-op
    }
}
