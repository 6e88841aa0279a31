/*
 * Projects the four viewport corners to coordinates and tests the ad POI's lat and lng against
 * that four-point polygon with PolyUtil.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.AdsPoiData
import com.kakao.vectormap.KakaoMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

/** 광고 POI가 현재 화면 영역 안에 있으면 라이딩 광고 핀을 표시한다. */
internal suspend fun HomeMapController2.checkRidingAdPin(map: KakaoMap, adPoiData: AdsPoiData) {
  val viewport = map.viewport
  val leftTop = map.fromScreenPoint(viewport.left, viewport.top)
  // The corners run right-top, left-top, left-bottom, right-bottom, forming one ring around the
  // screen. A corner whose projection is null becomes latitude 0.0, longitude 0.0.
  val visibleRegionPoints = listOf(
      map.fromScreenPoint(viewport.right, viewport.top),
      leftTop,
      map.fromScreenPoint(viewport.left, viewport.bottom),
      map.fromScreenPoint(viewport.right, viewport.bottom),
  ).map { LatLng(it?.latitude ?: 0.0, it?.longitude ?: 0.0) }

  // Passing true makes PolyUtil treat the polygon edges as geodesic segments.
  if (PolyUtil.containsLocation(adPoiData.lat, adPoiData.lng, visibleRegionPoints, true)) {
    // Nothing happens when pinMarkerListener is null.
    pinMarkerListener?.showRidingAdPin()
  }
}
