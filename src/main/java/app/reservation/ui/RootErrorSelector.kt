/*
 * Selector that returns whether the reservation state has a root error.
 */
package app.reservation.ui

import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

object RootErrorSelector : (AppointedReservationState) -> Boolean {
    override fun invoke(state: AppointedReservationState): Boolean = state.isRootError
}
