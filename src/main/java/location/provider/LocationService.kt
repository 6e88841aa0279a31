package location.provider

import android.graphics.Point
import app.location7.VerticalAddressInfo
import app.location7.VerticalLocation
import geo.Wgs84Coordinate

/**
 * 위치 정보 관련 업무를 담당하는 자원을 위한 인터페이스
 */

interface LocationService {

    /**
     * The KATEC result is an integer Point, matching the Int KATEC parameters below.
     */
    fun wgs84ToKatec(latitude: Double, longitude: Double): Point

    fun katecToWgs84(katecX: Int, katecY: Int): Wgs84Coordinate

    /**
     * The result is nullable, so callers must handle a missing location.
     */
    suspend fun getLocation(latitude: Double, longitude: Double): VerticalLocation?

    suspend fun currentGpsPoint(): Wgs84Coordinate

    /**
     * Unlike currentGpsPoint, this call does not suspend.
     */
    fun getCachedGpsWgs84(): Wgs84Coordinate

    fun calcurateDistance(fromKatecX: Int, fromKatecY: Int, toKatecX: Int, toKatecY: Int): Int

    /**
     * Katec 좌표를 이용해 해당 위치의 주소 정보를 반환하는 메서드
     */
    suspend fun reverseGeocode(katecX: Int, katecY: Int): VerticalAddressInfo?
}
