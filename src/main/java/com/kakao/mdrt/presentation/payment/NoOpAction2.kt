/*
 * A stateless singleton zero-argument callback whose body is empty, so calls change nothing.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
