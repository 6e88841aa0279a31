/*
 * Fills an empty departure when the option is departure-only, from the given history if present,
 * otherwise with a placeholder current-location step that a later fetch replaces.
 */
package com.kakao.logistics.feature.order.routemap

import androidx.lifecycle.lifecycleScope
import com.kakao.logistics.domain.model.order.CurrentLocation
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.order.OrderState
import com.kakao.taxi.R

/** 출발지가 비어 있으면 검색 기록 또는 현재 위치로 채우는 핸들러 */
internal class DepartureStateHandler(
  private val history: LogisticsSearchHistory?,
  private val fragment: SyroMexFragment,
) : (OrderState) -> Unit {
  override fun invoke(state: OrderState) {
    if (state.homeNavigateOption?.isDepartureMarkerOnly() == true && state.departureAddress == null) {
      if (history == null) {
        // The placeholder makes the departure non-null, shown with the find-current-location
        // string, until the fetch finishes.
        fragment.orderViewModel.setDepartureStep(CurrentLocation(fragment.getString(R.string.logistics_route_map_find_current_location), null))
        // launchWhenResumed holds the fetch until the fragment is resumed and suspends it while it
        // is not.
        fragment.lifecycleScope.launchWhenResumed { fetchDepartureCurrentLocation(fragment) }
      } else {
        fragment.orderViewModel.setDepartureStep(
          history.toOrderAddress(action = OrderAddress.OrderStepsAction.LOAD_PICK),
        )
      }
    }
  }
}
