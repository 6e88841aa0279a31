/*
 * Boolean consumer that discards the passed value and does nothing.
 */
package com.kakao.mdrt.presentation.reservation

private object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
