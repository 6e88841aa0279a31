/*
 * Holds the four lat/lng corners of a map view and derives the axis-aligned box that encloses
 * them.
 */
package map

import com.kakao.t.library.core.model.LatLng

data class MapViewPortLatLng(
  val leftTop: LatLng,
  val rightTop: LatLng,
  val bottomLeft: LatLng,
  val bottomRight: LatLng,
) {

  /**
   * Each corrected corner takes per-axis extremes of all four corners: top is max latitude and
   * left is min longitude, so latitudes 37.1 to 37.4 give top 37.4.
   */
  val correctionLeftTop = LatLng(
    lat = maxOf(
      leftTop.lat, rightTop.lat, bottomLeft.lat, bottomRight.lat,
    ),
    lng = minOf(
      leftTop.lng, rightTop.lng, bottomLeft.lng, bottomRight.lng,
    ),
  )

  val correctionRightTop = LatLng(
    lat = maxOf(leftTop.lat, rightTop.lat, bottomLeft.lat, bottomRight.lat),
    lng = maxOf(leftTop.lng, rightTop.lng, bottomLeft.lng, bottomRight.lng),
  )


  val correctionBottomLeft = LatLng(
    lat = minOf(leftTop.lat, rightTop.lat, bottomLeft.lat, bottomRight.lat),
    lng = minOf(leftTop.lng, rightTop.lng, bottomLeft.lng, bottomRight.lng),
  )

  val correctionBottomRight = LatLng(
    lat = minOf(leftTop.lat, rightTop.lat, bottomLeft.lat, bottomRight.lat),
    lng = maxOf(leftTop.lng, rightTop.lng, bottomLeft.lng, bottomRight.lng),
  )

  /**
   * Raw corners in drawing order, not the corrected box.
   */
  val viewPortPolygon = listOf<LatLng>(
    leftTop,
    rightTop,
    bottomRight,
    bottomLeft
  )
}
