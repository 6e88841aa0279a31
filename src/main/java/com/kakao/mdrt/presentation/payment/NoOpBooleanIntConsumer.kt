/*
 * A (Boolean, Int) -> Unit callback that ignores both arguments and does nothing.
 */
package com.kakao.mdrt.presentation.payment

private object NoOpBooleanIntConsumer : (Boolean, Int) -> Unit {
    override fun invoke(selected: Boolean, index: Int) = Unit
}
