/*
 * Binds one bus to a click handler, so a no-argument call passes that bus to onClick.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.BookableBus

internal class ReservationClickAction(
    private val onClick: (BookableBus) -> Unit,
    private val bus: BookableBus,
) : () -> Unit {
    override fun invoke() {
        onClick(bus)
    }
}
