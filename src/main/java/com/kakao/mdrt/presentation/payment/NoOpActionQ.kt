/*
 * A singleton zero-argument action with an empty invoke, usable wherever () -> Unit is expected.
 */
package com.kakao.mdrt.presentation.payment

object NoOpActionQ : Function0<Unit> {
    override fun invoke() {
    }
}
