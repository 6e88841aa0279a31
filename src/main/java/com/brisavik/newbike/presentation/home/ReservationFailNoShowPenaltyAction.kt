/*
 * Singleton callback that calls EventTracker's no-show penalty dialog event on every invocation.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

internal object ReservationFailNoShowPenaltyAction : Function0<Unit> {
    override fun invoke() {
        EventTracker.homeReservationFailWithNoShowPenaltyDialogShow()
    }
}
