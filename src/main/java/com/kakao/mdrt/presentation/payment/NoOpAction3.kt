/*
 * A singleton () -> Unit implementation; each invocation returns immediately without side effects.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction3 : () -> Unit {
    override fun invoke() {}
}
