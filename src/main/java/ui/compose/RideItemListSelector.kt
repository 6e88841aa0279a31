/*
 * Selector that extracts the reservation ride item list from an appointed reservation state,
 * returning it exactly as stored.
 */
package ui.compose

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

internal object RideItemListSelector : Function1<AppointedReservationState, List<RideItem>> {
  override fun invoke(it: AppointedReservationState): List<RideItem> {
    return it.reservationRideItemList
  }
}
