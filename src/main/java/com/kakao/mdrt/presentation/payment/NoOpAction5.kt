/*
 * A singleton zero-argument action whose calls return Unit and touch no state.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction5 : () -> Unit {
    override fun invoke() {}
}
