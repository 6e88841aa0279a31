/*
 * Long consumer that discards the given value without any effect.
 */
package com.kakao.mdrt.presentation.reservation

private object NoOpLongConsumer : (Long) -> Unit {
    override fun invoke(value: Long) {}
}
