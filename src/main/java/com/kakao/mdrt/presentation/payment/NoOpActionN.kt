/*
 * A singleton zero-argument action whose invoke does nothing when called.
 */
package com.kakao.mdrt.presentation.payment

object NoOpActionN : Function0<Unit> {
    override fun invoke() {
    }
}
