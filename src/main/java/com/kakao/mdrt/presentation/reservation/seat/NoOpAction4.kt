/*
 * Empty zero-argument callback usable wherever a () -> Unit fits.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object NoOpAction4 : () -> Unit {
    override fun invoke() {
    }
}
