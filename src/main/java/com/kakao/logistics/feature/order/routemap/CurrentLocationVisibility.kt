/*
 * Toggles the fragment's current-location button from a constructor flag and the route-map model.
 */
package com.kakao.logistics.feature.order.routemap

import androidx.core.view.isVisible
import app.route.map.AddressEvent

/** 현재위치 버튼 노출을 결정하는 핸들러 */
internal class CurrentLocationVisibility(
  private val fragment: SyroMexFragment,
  private val showCurrentLocation: Boolean,
) : (RouteMapHomeState) -> Unit {
  override fun invoke(state: RouteMapHomeState) {
    // A model of another type gives null, which never equals NONE, so the button is hidden.
    val isMovingRouteMap = (state.routeMapModel as? AddressEvent.Address2)?.locationTarget == AddressEvent.LocationTarget2.NONE
    fragment.binding.currentLocation.isVisible = showCurrentLocation && isMovingRouteMap
  }
}
