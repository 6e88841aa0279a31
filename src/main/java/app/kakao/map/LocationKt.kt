/*
 * Converts a core Location to a vector-map LatLng from its lat and lng.
 */
package app.kakao.map

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.LatLng

internal fun Location.toLatLng(): LatLng = LatLng.from(lat, lng)
