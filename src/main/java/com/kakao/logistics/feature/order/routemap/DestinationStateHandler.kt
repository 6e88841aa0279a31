/*
 * Fills an empty destination unless the option is departure-only, from the given history or with a
 * placeholder current-location step that a later fetch replaces.
 */
package com.kakao.logistics.feature.order.routemap

import androidx.lifecycle.lifecycleScope
import com.kakao.logistics.domain.model.order.CurrentLocation
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.order.OrderState
import com.kakao.taxi.R

/** 도착지가 비어 있으면 검색 기록 또는 현재 위치로 채우는 핸들러 */
internal class DestinationStateHandler(
  private val history: LogisticsSearchHistory?,
  private val fragment: SyroMexFragment,
) : (OrderState) -> Unit {
  override fun invoke(state: OrderState) {
    // Unlike the departure check, a null navigate option passes here, so the destination is filled
    // whenever the option is not departure-only.
    if (state.homeNavigateOption?.isDepartureMarkerOnly() != true && state.destinationAddress == null) {
      if (history == null) {
        fragment.orderViewModel.setDestinationStep(CurrentLocation(fragment.getString(R.string.logistics_route_map_find_current_location), null))
        // Runs the fetch once the fragment is resumed, after the placeholder is stored.
        fragment.lifecycleScope.launchWhenResumed { fetchDestinationCurrentLocation(fragment) }
      } else {
        fragment.orderViewModel.setDestinationStep(
          history.toOrderAddress(
            action = OrderAddress.OrderStepsAction.LOAD_DROP,
          ),
        )
      }
    }
  }
}
