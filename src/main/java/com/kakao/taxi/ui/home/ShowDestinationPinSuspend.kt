/*
 * Draws the after-dispatch destination pin as an info window, and also adds a second, blank info
 * window sized like destinationBitmap when not in the reservation process. showDestinationPin
 * writes destinationLatLng, destinationWindow and destinationBitmapWindow on the controller and
 * removes the earlier windows first, so repeated calls leave one of each. onCameraMoveEnd is the
 * listener it installs to rerun the pin visibility check whenever the camera stops.
 */
package com.kakao.taxi.ui.home

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.animation2.TaxiMarkerFactory
import app.reservation.getMapPoint
import app.taxi.tiara.createMapInfoWindowOptions
import app.kakaomap2.addInfoWindowCompat
import com.kakao.taxi.model.LocationItem
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraPosition

/**
 * Ignores the map, camera position and gesture, and only rechecks visibility. The `!!` throws if
 * the pin lacks a latitude or longitude.
 */
private fun HomeMapController2.onCameraMoveEnd(pin: LocationItem, map: KakaoMap,
    cameraPosition: CameraPosition,
    gestureType: GestureType) {
  // Passes the controller's destinationPin property, not the pin parameter.
  checkPinMarkerIsShow(pin.latitude!!, pin.longitude!!, destinationPin)
}

internal suspend fun HomeMapController2.showDestinationPin(
  map: KakaoMap,
  destinationPin: LocationItem,
  activity: FragmentActivity,
  isInReservationProcess: Boolean,
) {
  // Without a map point, the call returns before any existing window is touched.
  val position = destinationPin.getMapPoint() ?: return
  this.destinationLatLng = position
  destinationBitmapWindow?.remove()
  destinationWindow?.remove()
  destinationWindow = map.addInfoWindowCompat(
    createMapInfoWindowOptions(
      position,
      TaxiMarkerFactory(activity).getAfterDispatchDestinationPinImage(
        if (isInReservationProcess) null else destinationBitmap
      ),
    )
  )
  destinationWindow?.show()

  if (isInReservationProcess.not()) {
    destinationBitmap?.let {
      // Bitmap.createBitmap returns a new blank bitmap with the same width and height. Its config
      // falls back to ARGB_8888 when destinationBitmap has none.
      val bitmap = Bitmap.createBitmap(it.width, it.height, it.config ?: Bitmap.Config.ARGB_8888)
      destinationBitmapWindow?.remove()
      destinationBitmapWindow = map.addInfoWindowCompat(
        createMapInfoWindowOptions(position, bitmap)
      )
      destinationBitmapWindow?.show()

      // The visibility check and the camera-move-end listener are set up only when not reserving
      // and destinationBitmap is non-null.
      checkPinMarkerIsShow(destinationPin.latitude!!, destinationPin.longitude!!, this.destinationPin)
      map.setOnCameraMoveEndListener { map, cameraPosition, gestureType ->
        onCameraMoveEnd(destinationPin, map, cameraPosition, gestureType)
      }
    }
  }
}
