/*
 * Selector that returns the async call properties of the reservation from the reservation state,
 * without changing them.
 */
package app.reservation.ui

import com.airbnb.mvrx.Async
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

object ReservationPropertiesSelector : (AppointedReservationState) -> Async<CallProperties> {
    override fun invoke(state: AppointedReservationState): Async<CallProperties> =
        state.appointedReservationProperties
}
