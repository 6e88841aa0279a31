/*
 * Holds a place's name, address, phone and ids with its KATEC x/y, deriving map coordinates on
 * each access rather than storing them.
 */
package app.map4

import app.lorbeto.toWgs84
import geo.IntPoint
import geo.Wgs84Coordinate

/**
 * 장소 정보
 * @property katec KATEC 기준 좌표
 * @property kakaoMapWgs84 카카오지도 좌표
 */
data class MapPlaceInfo(
    val name: String,
    val x: Int,
    val y: Int,
    val addr: String? = null,
    val road_addr: String? = null,
    val tel: String? = null,
    val poiId: String? = null,
    val rpFlag: String? = null,
    val kakaoMapWgs84: Wgs84Coordinate? = null,
) {
    val katec: IntPoint get() = IntPoint(x, y)
    /**
     * Uses the supplied kakaoMapWgs84 when present, otherwise converts the KATEC point.
     */
    val mapWgs84: Wgs84Coordinate get() = kakaoMapWgs84 ?: wgs84
    val wgs84: Wgs84Coordinate get() = katec.toWgs84()

    fun getMarkerId(layerId: String): String {
        // Joins without separators, so layer "L", name "A", x 1, y 23 gives "LA123", the same id
        // as x 12, y 3.
        return "$layerId$name$x$y"
    }
}
