package app.map

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.camera.CameraAnimation
import kotlinx.coroutines.flow.Flow

/**
 * 지도 컨트롤러 인터페이스
 *
 * KakaoMap SDK 기능들을 추상화하여 제공
 *
 * 주요 기능:
 * 1. 지도 초기화 및 기본 설정
 * 2. 카메라 제어 (위치, 줌, 경계)
 * 3. 마커 및 폴리라인 관리 (레이어 기반)
 * 4. 이벤트 처리 (클릭, 터치, 카메라 이동)
 */
interface MapController {
    /**
     * 터치 이벤트 플로우
     */
    fun onTouch(): Flow<Unit>

    /**
     * 지도 초기화 및 기본 설정
     *
     * @param mapView 지도 뷰 인스턴스
     */
    suspend fun initialize(mapView: com.kakao.vectormap.MapView)

    /**
     * 카메라 이동 종료 콜백 설정
     *
     * @param listener 이벤트 콜백
     */
    fun setOnCameraMoveEndedListener(listener: (kakaoMap: com.kakao.vectormap.KakaoMap, gestureType: GestureType) -> Unit)

    /**
     * 카메라 패딩 설정
     *
     * @param start 시작 패딩
     * @param top 상단 패딩
     * @param end 끝 패딩
     * @param bottom 하단 패딩
     */
    fun setMapPadding(start: Int, top: Int, end: Int, bottom: Int)

    /**
     * 로고 위치 업데이트
     *
     * @param isHideByButton 버튼으로 인한 숨김 여부
     */
    fun updateLogoPosition(isHideByButton: Boolean)

    /**
     * 현재 위치로 지도 이동
     *
     * @param location 중심점 좌표
     */
    fun setMapCurrent(location: Location)

    /**
     * 전체 카메라 리셋
     *
     * @param animate 애니메이션 여부
     * @param lat 위도
     * @param lng 경도
     * @param cameraAnimationTime 애니메이션 시간
     */
    fun resetCamera(
        animate: Boolean,
        lat: Double?,
        lng: Double?,
        cameraAnimationTime: Int,
    )

    /**
     * 카메라를 모든 Location을 포함하도록 이동
     *
     * @param locations Location 목록
     */
    fun fitAll(locations: List<Location>)

    /**
     * 새 레이어 생성
     * 독립적으로 관리되는 마커와 폴리라인 그룹
     *
     * @param lifecycleOwner 생명주기 관찰자
     * @return 생성된 레이어
     */
    suspend fun addLayer(lifecycleOwner: LifecycleOwner): MapLayer

    /**
     * 레이어 제거
     *
     * @param layer 제거할 레이어
     */
    fun removeLayer(layer: MapLayer)

    /**
     * 레이어 인터페이스
     * 관련된 마커와 폴리라인을 그룹으로 관리
     */
    interface MapLayer {
        /**
         * 마커 추가
         *
         * @param location 마커 위치
         * @param bitmap 마커 아이콘
         * @param offset 오프셋
         * @param onClickListener 클릭 콜백
         * @return 생성된 마커
         */
        fun addMarker(
            location: Location,
            bitmap: Bitmap,
            offset: Int = 0,
            onClickListener: () -> Unit = {},
        ): MapMarker

        /**
         * 폴리라인 추가
         *
         * @param locations 좌표 목록
         * @param pattern 폴리라인 모양
         * @return 생성된 폴리라인
         */
        fun addPolyline(
            locations: List<Location>,
            pattern: MapPolyline.PolylinePattern,
        ): MapPolyline

        /**
         * 모든 마커와 폴리라인 제거
         */
        fun removeAll()

        /**
         * 마커 제거
         *
         * @param marker 제거할 마커
         */
        fun removeMarker(marker: MapMarker)

        /**
         * 폴리라인 제거
         *
         * @param polyline 제거할 폴리라인
         */
        fun removePolyline(polyline: MapPolyline)

        /**
         * 레이어 표시/숨김
         */
        var isVisible: Boolean

        /**
         * 레이어에 속한 객체 목록 반환
         */
        fun getObjects(): Set<Any>
    }

    /**
     * 폴리라인
     * 지도 위에 그려지는 선
     */
    class MapPolyline {
        /**
         * 폴리라인 패턴 정의
         */
        enum class PolylinePattern {
            /**
             * ROUTE is the only pattern, so any exhaustive when over PolylinePattern handles just
             * this case. Adding an entry makes every such when fail to compile until it handles
             * the new value, and every addPolyline caller can currently pass only ROUTE.
             */
            ROUTE,
        }
    }

    /**
     * 마커 인터페이스
     * 지도 위의 특정 위치를 표시
     */
    interface MapMarker {
        /**
         * 마커 이동
         *
         * @param location 새 위치
         */
        fun move(location: Location)

        /**
         * 클릭 이벤트 콜백
         */
        val onClickListener: () -> Unit
    }

    /**
     * MapController 기본값 및 상수
     */
    companion object {
        /**
         * 기본 카메라 애니메이션
         */
        val CAMERA_ANIMATION: CameraAnimation = CameraAnimation.from(300)

        /**
         * 기본 줌 레벨
         */
        const val DEFAULT_ZOOM_LEVEL = 18
    }

}
