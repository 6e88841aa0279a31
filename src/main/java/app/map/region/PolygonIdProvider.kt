package app.map.region

import com.brisavik.newbike.domain.model.Location

/**
 * 내부적으로 지도상 폴리곤을 구분하기 위한 ID를 제공한다.
 */
interface PolygonIdProvider {

    /**
     * 폴리곤 ID를 반환한다.
     *
     * @param prefix 폴리곤 ID의 접두어
     * @param location 폴리곤 위치
     */
    fun getPolygonId(prefix: String, location: Location): String {
        // Example: "service" at 37.5, 127.0 gives "service-37.5,127.0".
        return "$prefix-${location.latitude},${location.longitude}"
    }
}
