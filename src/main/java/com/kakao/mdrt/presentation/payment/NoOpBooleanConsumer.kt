/*
 * A (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package com.kakao.mdrt.presentation.payment

private object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
