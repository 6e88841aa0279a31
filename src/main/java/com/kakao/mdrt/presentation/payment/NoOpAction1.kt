/*
 * A stateless singleton zero-argument function whose invocation does nothing and returns Unit.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction1 : () -> Unit {
    override fun invoke() {}
}
