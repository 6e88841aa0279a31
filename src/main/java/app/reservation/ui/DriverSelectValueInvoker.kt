/*
 * Binds a reservation to a scroll state and forwards both when called. The reservation is fixed at
 * construction.
 */
package app.reservation.ui

import androidx.compose.foundation.ScrollState
import app.reservation.RideState.AppointedReservationHome

internal class DriverSelectValueInvoker(
    private val onSelect: (AppointedReservationHome, Int) -> Unit,
    private val reservation: AppointedReservationHome,
    private val scrollState: ScrollState,
) : (() -> Unit) {

    /**
     * The scroll offset is read at call time, so the callback gets the current position in pixels
     * rather than the one at construction.
     */
    override fun invoke() = onSelect(reservation, scrollState.value)
}
