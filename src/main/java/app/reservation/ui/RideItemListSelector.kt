/*
 * Selector that returns the reservation's ride item list from the reservation state as it is.
 */
package app.reservation.ui

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

object RideItemListSelector : (AppointedReservationState) -> List<RideItem> {
    override fun invoke(state: AppointedReservationState): List<RideItem> =
        state.reservationRideItemList
}
