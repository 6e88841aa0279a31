/*
 * Card callback that discards its argument, so invoking it has no effect.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

object IgnoreCardAction2 : (RegisteredCard) -> Unit {
    override fun invoke(card: RegisteredCard) = Unit
}
