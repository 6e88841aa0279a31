/*
 * A singleton zero-argument action that ignores every call and returns Unit.
 */
package com.kakao.mdrt.presentation.payment

object NoOpActionO : Function0<Unit> {
    override fun invoke() {
    }
}
