/*
 * Accepts a Long id and ignores it, so nothing happens.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpIdHandler : (Long) -> Unit {
    override fun invoke(id: Long) {}
}
