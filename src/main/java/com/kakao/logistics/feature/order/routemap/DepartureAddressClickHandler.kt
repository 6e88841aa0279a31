/*
 * Routes a departure-address tap: an address in a FillOutAddressSteps state opens the edit request
 * screen, and anything else, null included, opens address search aimed at the departure.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.feature.order.OrderState
import app.route.map.AddressEvent

/** 출발지 주소 클릭 처리 핸들러 */
internal class DepartureAddressClickHandler(
  private val fragment: SyroMexFragment,
) : (OrderState) -> Unit {
  override fun invoke(state: OrderState) {
    if (state.departureAddress is FillOutAddressSteps) {
      fragment.showEditRequestAddress(isDeparture = true)
    } else {
      fragment.routeMapHomeViewModel.showSearchAddress(target = AddressEvent.LocationTarget2.DEPARTURE)
    }
  }
}
