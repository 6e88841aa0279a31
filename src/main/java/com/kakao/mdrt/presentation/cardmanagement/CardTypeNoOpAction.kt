/*
 * Callback for a registered card type that ignores its argument and does nothing.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

object CardTypeNoOpAction : (RegisteredCard.RegisteredCardType) -> Unit {
    override fun invoke(cardType: RegisteredCard.RegisteredCardType) = Unit
}
