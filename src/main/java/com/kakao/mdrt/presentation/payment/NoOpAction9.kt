/*
 * A shared stateless zero-argument function object whose calls have no side effects.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction9 : () -> Unit {
    override fun invoke() {}
}
