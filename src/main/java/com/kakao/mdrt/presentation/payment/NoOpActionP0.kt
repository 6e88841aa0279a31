/*
 * A singleton zero-argument callback that does nothing each time it is invoked.
 */
package com.kakao.mdrt.presentation.payment

object NoOpActionP0 : Function0<Unit> {
    override fun invoke() {
    }
}
