/*
 * A RegisteredCard callback that discards its argument and does nothing.
 */
package com.kakao.mdrt.presentation.cardmanagement

import app.booking8.RegisteredCard

private object NoOpPayloadHandler : ((RegisteredCard) -> Unit) {
    override fun invoke(it: RegisteredCard) = Unit
}
