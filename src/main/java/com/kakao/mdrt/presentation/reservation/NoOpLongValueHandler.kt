/*
 * Accepts a Long value and ignores it, so nothing happens.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpLongValueHandler : (Long) -> Unit {
    override fun invoke(value: Long) {}
}
