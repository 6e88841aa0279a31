/*
 * Singleton callback accepting a Boolean and doing nothing with it whatsoever.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpBooleanActionAlt : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
