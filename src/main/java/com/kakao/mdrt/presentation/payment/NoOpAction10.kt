/*
 * A singleton function value taking no arguments; calling it has no effect.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction10 : () -> Unit {
    override fun invoke() {}
}
