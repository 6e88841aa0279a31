/*
 * Accepts a Reservation2 and does nothing, as one shared no-op (Reservation2) -> Unit callback.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Reservation2

internal object HomeNoopReservationHandlerA : Function1<Reservation2, Unit> {
    override fun invoke(it: Reservation2) {
    }
}
