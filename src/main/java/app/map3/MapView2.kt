package app.map3

import android.graphics.Rect
import android.view.View
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.TrafficEvent
import kotlinx.coroutines.flow.Flow
import place.RoutePoint

/**
 * Map contract. initialize suspends until setup ends, hands the map view to the caller's callback
 * to attach, and returns whether setup succeeded.
 */
interface MapView2 {

    /**
     * 맵 초기화
     * @param addViewToContainer
     * @return 초기화 성공 여부
     */
    suspend fun initialize(addViewToContainer: (View) -> Unit): Boolean

    /**
     * 맵 중심 설정
     * @param center
     * @param animate
     * @param zoomLevel
     */
    fun setCenter(center: Location, animate: Boolean = false, zoomLevel: Int = -1)

    /**
     * 맵 패딩 설정
     * @param rect
     */
    fun setPadding(rect: Rect)

    /**
     * 맵 이동 가능 구간 설정
     * @param locations
     * @param animate
     */
    fun fitLocations(locations: List<Location>, animate: Boolean = false)

    /**
     * 카메라 위치 변경 Flow
     */
    fun cameraPositionChanged(): Flow<CameraPosition2>
    /**
     * Emitted by cameraPositionChanged. zoomLevel is on the same Int scale as setCenter's
     * zoomLevel.
     */
    data class CameraPosition2(
        val location: Location,
        val zoomLevel: Int,
    )

    /**
     * 카메라 이동 상태 변경 Flow
     */
    fun cameraMovingChanged(): Flow<Boolean>

    /**
     * 카메라 방향 변경 Flow
     */
    fun cameraAngleChanged(): Flow<CameraAngle>
    /**
     * Emitted by cameraAngleChanged. Carries camera rotation and tilt as Doubles.
     */
    data class CameraAngle(
        val rotationAngle: Double,
        val tiltAngle: Double,
    )

    /**
     * 현재 위치 업데이트
     * @param location
     */
    fun updateCurrentLocation(location: Location)

    // ================ 로고, 나침반 ================
    /**
     * 미니맵 로고 위치 변경
     * @param xPosition x 축
     * @param yPosition y 축
     */
    fun adjustLogoPosition(xPosition: Int, yPosition: Int)

    /**
     * 미니맵 나침반 bottom 마진 변경
     * @param bottomMarginPx
     */
    fun updateCompassBottomMargin(bottomMarginPx: Int)

    /**
     * 미니맵 나침반 표시 설정
     * @param show
     */
    fun setShowCompass(show: Boolean)

    // ================ 파괴 ================
    /**
     * 파괴 Flow
     */
    fun destroyed(): Flow<Throwable?>

    // ================ 마커 ================
    /**
     * 마커 전체 삭제
     */
    fun removeAllMarkers()

    // ================ 선 ================
    /**
     * 경로 포인트 표시
     * @param points
     * @param estimatedTime
     * @param onMarkerClick
     */
    fun addRouteMarkers(
        points: List<RoutePoint>,
        estimatedTime: String?,
        onMarkerClick: (rpItem: RoutePoint) -> Unit
    )

    /**
     * 교통이벤트 polyline 추가
     * @param trafficEventList
     */
    fun addTrafficEventRouteLine(trafficEventList: List<TrafficEvent>)

    /**
     * 교통이벤트 polyline 삭제
     */
    fun removeTrafficEventRouteLine()

    companion object {
        // setCenter defaults zoomLevel to -1, not to this value, so callers that want this zoom
        // must pass it explicitly.
        const val DEFAULT_ZOOM_LEVEL = 17
    }
}
