/*
 * Map rectangle given by its southwest and northeast LatLng corners.
 */
package app.booking7

import com.kakao.vectormap.LatLng

data class MapBounds(val southwest: LatLng, val northeast: LatLng)
