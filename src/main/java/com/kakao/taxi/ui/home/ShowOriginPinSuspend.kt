/*
 * Draws the after-dispatch origin pin as an info window and installs the map's info-window click
 * handler. That handler routes taps on the riding ad, origin, service provider and destination
 * windows to pinMarkerListener.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.FragmentActivity
import app.animation2.TaxiMarkerFactory
import app.kakaomap2.addInfoWindowCompat
import app.links.Pin
import app.reservation.getMapPoint
import app.taxi.tiara.createMapInfoWindowOptions
import com.kakao.taxi.model.LocationItem
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.mapwidget.InfoWindow

/**
 * Compares the tapped window with the controller's current window fields in order, so the first
 * matching branch wins. A window matching none of them is ignored. A tap on ridingAdWindow does
 * nothing while ridingAdPoi is null.
 */
private fun HomeMapController2.onInfoWindowClick(kakaoMap: KakaoMap, infoWindow: InfoWindow,
    s1: String) {
  when (infoWindow) {
    ridingAdWindow -> ridingAdPoi?.let { pinMarkerListener?.onClickRidingAdPin(it.landingUrl) }
    originWindow -> pinMarkerListener?.onClickPinMarker(Pin.Category.ORIGIN)
    serviceProviderWindow -> pinMarkerListener?.onClickPinMarker(Pin.Category.SERVICE_PROVIDER)
    destinationWindow -> pinMarkerListener?.onClickPinMarker(Pin.Category.DESTINATION)
  }
}

/** 배차 후 출발지 핀 표시 */
internal suspend fun HomeMapController2.showOriginPin(
  map: KakaoMap,
  originPin: LocationItem,
  activity: FragmentActivity,
) {
  // A pin without a map point leaves the previous origin window in place.
  val position = originPin.getMapPoint() ?: return
  // The old origin window is removed before the new one is added, so repeated calls do not stack
  // pins.
  originWindow?.remove()
  originWindow = map.addInfoWindowCompat(
    createMapInfoWindowOptions(
      position,
      TaxiMarkerFactory(activity).getAfterDispatchOriginPinImage(),
    )
  )
  originWindow?.show()

  // The handler set here also serves the destination, service provider and riding ad windows.
  map.setOnInfoWindowClickListener { map, infoWindow, s ->
    onInfoWindowClick(map, infoWindow, s)
  }
}
