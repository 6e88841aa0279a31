package creditcard.recognition

import app.card.CreditCard

/**
 * Captures one card so a no-argument click can pass it to onSelect.
 */
private class ResultCallbackAction(
    private val onSelect: (CreditCard) -> Unit,
    private val card: CreditCard,
) : () -> Unit {
    override fun invoke() {
        onSelect(card)
    }
}
