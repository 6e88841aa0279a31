package app.route.map

import com.kakao.t.library.core.model.Location

/**
 * 지도를 이동시키기 위한 Request
 */
sealed class MapMoveRequest {
    /**
     * 마시막 들어온 위치로 지도를 이동 또는 현재 위치를 기반으로 지도를 이동
     *
     * @param location 이동시키려는 위치
     * @param animate 지도를 애니메이션하게 이동
     */
    data class CurrentLocation(val location: Location? = null, val animate: Boolean = true) :
        MapMoveRequest()

    /**
     * 단일 좌표로 지도를 이동
     *
     * @param location 이동시키려는 위치
     * @param animate 지도를 애니메이션하게 이동
     * @param isRotate 현재 bearing 값만큼 지도를 회전
     */
    data class Point(
        val location: Location,
        val animate: Boolean,
        val isRotate: Boolean = true
    ) : MapMoveRequest()

    /**
     * 여러 좌표로 지도를 이동
     *
     * @param locations 이동시키려는 위치들
     * @param animate 지도를 애니메이션하게 이동
     */
    data class Way(val locations: List<Location>, val animate: Boolean) : MapMoveRequest()
}
