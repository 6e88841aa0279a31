package app.reservation.ui

import M5.b_2
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

object ReservationPropertiesSelector : (AppointedReservationState) -> b_2<CallProperties> {
    /**
     * Returns the state field as it is, with no mapping or filtering.
     */
    override fun invoke(state: AppointedReservationState): b_2<CallProperties> =
        state.appointedReservationProperties
}
