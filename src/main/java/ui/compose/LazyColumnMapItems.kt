/*
 * Lazy list content block that adds one item showing the ride route map for an appointed
 * reservation.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.livedata.observeAsState
import app.reservation.RideState
import app.taxi.payment.PaymentViewModel3
import app.taxi.tiara.RideRouteMapController

internal class LazyColumnMapItems(
  private val rideRouteMapController: RideRouteMapController,
  private val callback: (Int) -> Unit,
  private val fareViewModel: PaymentViewModel3,
  private val appointedReservationHome: RideState.AppointedReservationHome,
) : Function1<LazyListScope, Unit> {
  override operator fun invoke(lazyColumn: LazyListScope) {
    lazyColumn.item {
      // The ride item is observed from LiveData as Compose state; while it is null the item
      // returns early and draws nothing, then recomposes with the map once a value arrives.
      KakaoMapView(
        kakaoMapBinder = rideRouteMapController,
        onScrollToPositionListener = callback,
        rideItem = fareViewModel.currentRideItem.observeAsState().value ?: return@item,
        state = appointedReservationHome
      )
    }
  }
}
