/*
 * Replaces the departure step with a CurrentLocation named from the route-map view model's current
 * search result title.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.domain.model.order.CurrentLocation

/**
 * 현재 위치 검색 결과로 출발지를 설정한다.
 */
internal suspend fun fetchDepartureCurrentLocation(fragment: SyroMexFragment) {
  val routeMapViewModel = fragment.routeMapViewModel
  // With no result it returns without touching the departure step.
  val result = routeMapViewModel.getCurrentSearchResult() ?: return
  val name = fragment.prefixWithCurrentLocation(result.title)
  fragment.orderViewModel.setDepartureStep(CurrentLocation(name, null))
}
