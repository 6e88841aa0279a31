/*
 * Stateless singleton callback that takes a Long, ignores it and returns Unit.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpLongAction : (Long) -> Unit {
    override fun invoke(value: Long) = Unit
}
