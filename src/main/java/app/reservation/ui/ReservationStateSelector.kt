/*
 * Selector that maps an AppointedReservationState to its AppointedReservationHome by returning its
 * state field directly.
 */
package app.reservation.ui

import app.reservation.RideState.AppointedReservationHome
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

internal object ReservationStateSelector : (AppointedReservationState) -> AppointedReservationHome {
    override fun invoke(reservationState: AppointedReservationState): AppointedReservationHome {
        return reservationState.state
    }
}
