package app.map

import com.kakao.t.library.core.model.Location

/**
 * Location 확장 함수
 *
 * 카카오맵 LatLng로 변환
 */
fun Location.toLatLng(): com.kakao.vectormap.LatLng {
    // Argument order is latitude, then longitude; swapping them misplaces the point.
    return com.kakao.vectormap.LatLng.from(lat, lng)
}
