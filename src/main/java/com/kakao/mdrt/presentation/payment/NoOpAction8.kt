/*
 * A singleton () -> Unit whose invocation returns at once, doing nothing.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction8 : () -> Unit {
    override fun invoke() {}
}
