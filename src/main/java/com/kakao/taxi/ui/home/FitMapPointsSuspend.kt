/*
 * Frames both the origin and destination map points with 48 dp padding and an animated camera
 * move. The zoom limit passed to fitMapPoints is found by stepping down from the map's maximum
 * zoom level.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.FragmentActivity
import app.keyboard.dpToPx
import app.reservation.getMapPoint
import com.kakao.taxi.model.LocationItem
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory

internal suspend fun fitMapPoints(
  map: KakaoMap,
  from: LocationItem,
  to: LocationItem,
  activity: FragmentActivity,
) {
  // Each `!!` throws if either location has no map point.
  val points = arrayOf(from.getMapPoint()!!, to.getMapPoint()!!)
  var zoomLevel = map.maxZoomLevel
  // Counts down from maxZoomLevel and stops at the first level where canShowMapPoints returns
  // false, or at 0. For example, with a maximum of 21 and true at 21 and 20, the level used is 19.
  while (zoomLevel > 0 && map.canShowMapPoints(zoomLevel, from.getMapPoint(), to.getMapPoint())) {
    zoomLevel--
  }
  if (zoomLevel < 0) zoomLevel = 0

  map.moveCamera(
    CameraUpdateFactory.fitMapPoints(points, activity.dpToPx(48), zoomLevel),
    CameraAnimation.from(200),
  )
}
