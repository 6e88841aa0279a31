/*
 * Zero-argument action that calls EventTracker.reservationRouteButtonClick and then passes
 * locationState with null to setLocationState.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState
import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Location

internal class RouteButtonAction(
    private val locationState: MutableState<Location?>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationRouteButtonClick()
        setLocationState(locationState, null)
    }
}
