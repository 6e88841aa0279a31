/*
 * Turns a card callback into a no-argument callback by binding one card, which is passed to it on
 * each call.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

class InvokeCardCallback(
        private val action: (RegisteredCard) -> Unit,
        private val card:   RegisteredCard,
): () -> Unit {
    override fun invoke() {
        action(card)
    }
}
