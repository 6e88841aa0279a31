/*
 * Carries optional destination, POI and region coordinates for a banner link, and exposes them
 * through derived accessors.
 */
package app.nowhere3

import com.kakao.t.library.core.model.Location

data class NowHereSupportLinkInfo(
    // destination 포이값
    val destinationPoiCode: String? = null,
    // poiId 값
    val poiCode: String? = null,
    // Region Latitude 정보
    val regionLat: Double? = null,
    // Region Longitude 정보
    val regionLng: Double? = null,
    val sort: String? = null,
) {
    val destination: String? get() = destinationPoiCode
    /**
     * Yields a Location only when both coordinates are set, so a lone latitude or longitude gives
     * null.
     */
    val location: Location? get() = if (regionLat != null && regionLng != null) Location(regionLat, regionLng) else null
    val poiId: String? get() = poiCode
}
