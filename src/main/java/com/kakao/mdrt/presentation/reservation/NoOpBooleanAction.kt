/*
 * Stateless singleton callback that takes a Boolean, ignores it and returns Unit.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
