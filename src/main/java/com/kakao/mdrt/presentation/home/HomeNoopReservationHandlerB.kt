/*
 * Accepts a Reservation2 and ignores it, as a single shared (Reservation2) -> Unit callback.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Reservation2

internal object HomeNoopReservationHandlerB : Function1<Reservation2, Unit> {
    override fun invoke(it: Reservation2) {
    }
}
