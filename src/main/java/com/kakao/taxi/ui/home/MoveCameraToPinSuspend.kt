/*
 * Moves the camera onto a location's pin at zoom level 18, with zero rotation and tilt.
 */
package com.kakao.taxi.ui.home

import app.reservation.getMapPoint
import com.kakao.taxi.model.LocationItem
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import app.kakaomap2.build

internal suspend fun HomeMapController2.moveCameraToPin(map: KakaoMap, locationItem: LocationItem) {
  // A location without a map point leaves the camera unchanged.
  val position = locationItem.getMapPoint() ?: return
  // cameraUpdater(true) yields the function that the built update is handed to at the end.
  val updater = map.cameraUpdater(true)
  val cameraUpdate = CameraUpdateFactory.newCameraPosition(
      CameraPosition.Builder()
          .setPosition(map.cameraPosition?.position)
          .setPosition(position)
          .setZoomLevel(18)
          .setRotationAngle(0.0)
          .setTiltAngle(0.0)
          .build()
  )
  updater(cameraUpdate)
}
