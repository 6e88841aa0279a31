/*
 * A singleton Function0 whose invoke has an empty body, so calling it does nothing.
 */
package com.kakao.mdrt.presentation.payment

object NoOpActionP : Function0<Unit> {
    override fun invoke() {
    }
}
