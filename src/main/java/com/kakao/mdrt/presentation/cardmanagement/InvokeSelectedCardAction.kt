/*
 * Binds a fixed card to a card callback so it can be fired as a no-argument action.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

class InvokeSelectedCardAction(
        private val action: (RegisteredCard) -> Unit,
        private val card:   RegisteredCard,
): () -> Unit {
    override fun invoke() {
        action(card)
    }
}
