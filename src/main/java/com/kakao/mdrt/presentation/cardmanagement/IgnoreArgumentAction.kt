/*
 * A card callback that accepts a RegisteredCard and ignores it.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

private object IgnoreArgumentAction : ((RegisteredCard) -> Unit) {
    override fun invoke(it: RegisteredCard) = Unit
}
