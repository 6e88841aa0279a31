/*
 * Rebuilds the numbered waypoint pins for a reservation's routes, replacing every window held in
 * waypointWindows.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.FragmentActivity
import app.animation2.TaxiMarkerFactory
import app.kakaomap2.addInfoWindowCompat
import app.taxi.tiara.createMapInfoWindowOptions
import com.kakao.taxi.model.Reservation
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng

internal suspend fun HomeMapController2.showWayPointPins(
  map: KakaoMap,
  reservation: Reservation?,
  activity: FragmentActivity,
) {
  // Returns only for a non-null reservation with empty routes. A null reservation still clears the
  // old pins and adds none.
  if (reservation?.routes?.isEmpty() == true) return

  waypointWindows.forEach { it.remove() }
  waypointWindows.clear()
  // Labels start at 1, so the third route gets count 3.
  reservation?.routes?.forEachIndexed { index, daBRRoute ->
    val image = TaxiMarkerFactory(activity).getDaWayPointPinImage(
      count = index + 1,
    )
    // A missing lat or lng is placed at 0.0.
    val position = LatLng.from((daBRRoute.lat ?: 0.0), (daBRRoute.lng ?: 0.0))

    val window = map.addInfoWindowCompat(
      createMapInfoWindowOptions(
        point = position,
        bitmap = image,
      )
    )

    // A null window is neither shown nor tracked, and later pins keep their route-based numbers.
    window?.run {
      show()
      waypointWindows.add(this)
    }
  }
}
