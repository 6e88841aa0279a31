/*
 * Accepts a Long count and ignores it, so nothing changes anywhere.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpCountHandler : (Long) -> Unit {
    override fun invoke(value: Long) {}
}
