/*
 * Card callback that ignores the card it receives and does nothing.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

object IgnoreCardAction : (RegisteredCard) -> Unit {
    override fun invoke(card: RegisteredCard) = Unit
}
