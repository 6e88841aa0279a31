/*
 * Singleton callback that calls EventTracker's reservation-failure OK-click event on each
 * invocation.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object ReservationFailOkClickAction : Function0<Unit> {
    override fun invoke() {
        EventTracker.homeReservationFailOkButtonClick()
    }
}
