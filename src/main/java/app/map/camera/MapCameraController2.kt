/*
 * Turns CameraCommand events into camera moves on a Kakao vector map. Moves fill any missing
 * position, zoom, rotation or tilt from the current camera, and fit commands frame a set of
 * points. Moves animate over the event's duration when isAnimate is set. A stored base padding is
 * reapplied by rollback and offsets the logo; init must run before any other call, since the map
 * reference is set there.
 */
package app.map.camera

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.map4.CameraPadding
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import geo.Wgs84Coordinate
import geo2.toLatLng
import kotlin.time.DurationUnit
import map.camera.CameraCommand
import app.lorbeto.DeviceHelper.dpToPx

class MapCameraController2(
    private val activity: AppCompatActivity
) : MapController {

    /**
     * Set only in init; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var kakaoMap: KakaoMap

    override fun init(kakaoMap: KakaoMap) {
        this.kakaoMap = kakaoMap
        updateLogoPosition()
    }

    /**
     * Base padding: setMapPadding never changes it, so mapPaddingRollback can restore it after a
     * temporary padding.
     */
    private var cameraPadding: CameraPadding = CameraPadding()
    fun getCameraPadding(): CameraPadding = cameraPadding

    override suspend fun rollback() {
        mapPaddingRollback()
    }

    override fun clear() {
    }

    fun moveCamera(event: CameraCommand.Move) {
        // With no current camera position there is nothing to fall back on, so the command is
        // dropped.
        val cameraPosition = kakaoMap.cameraPosition ?: return

        val cameraPositionNew = CameraPosition.Builder().apply {
            // 위치 (위치 전달되지 않음(null)일 경우 기존 위치 유지)
            setPosition(event.pos?.toLatLng() ?: cameraPosition.position)
            // 줌레벨 (줌레벨 전달되지 않음(null)일 경우 기존 줌레벨 유지)
            setZoomLevel(event.zoomLevel ?: kakaoMap.zoomLevel)
            // 회전 (회전 전달되지 않음(null)일 경우 기존 회전 유지)
            setRotationAngle(event.rotation?.value ?: cameraPosition.rotationAngle)
            // 기울기 (기울기 전달되지 않음(null)일 경우 기존 기울기 유지)
            setTiltAngle(event.tilt?.value ?: cameraPosition.tiltAngle)

        }

        val cameraUpdate =
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.from(cameraPositionNew)
            )

        // Converts the duration to whole milliseconds, e.g. 1.5 seconds gives 1500.
        val durationMillis = event.duration.toInt(DurationUnit.MILLISECONDS)

        if (event.isAnimate) {
            kakaoMap.moveCamera(
                cameraUpdate,
                CameraAnimation.from(durationMillis)
            )
        } else {
            kakaoMap.moveCamera(cameraUpdate)
        }
    }

    fun moveCameraToFit(event: CameraCommand.MoveToFit) {
        val padding = event.padding
        val wgs84latLngs = event.points.map { it.toLatLng() }
        // An empty point list is ignored instead of being passed to fitMapPoints.
        if (wgs84latLngs.isEmpty()) return

        val cameraUpdate = CameraUpdateFactory.fitMapPoints(
            wgs84latLngs.toTypedArray(),
            padding,
            event.maxZoom,
        )

        val durationMillis = event.duration.toInt(DurationUnit.MILLISECONDS)

        if (event.isAnimate) {
            kakaoMap.moveCamera(
                cameraUpdate,
                CameraAnimation.from(durationMillis)
            )
        } else {
            kakaoMap.moveCamera(cameraUpdate)
        }
    }

    // 카메라를 현재의 중심 위치로 이동
    fun moveCameraToCenterPos(event: CameraCommand.MoveCameraToCenterPos) {
        val latLng = kakaoMap.cameraPosition?.position ?: return
        val centerPos = Wgs84Coordinate(latitude = latLng.latitude, longitude = latLng.longitude)

        // Only the position is set, so zoom, rotation and tilt stay as they are through
        // moveCamera's fallbacks.
        moveCamera(CameraCommand.Move(pos = centerPos, isAnimate = event.isAnimate))
    }

    private fun applyPadding(padding: CameraPadding) {
        kakaoMap.setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }

    // 이벤트로 전달된 패딩을 지도에 적용
    fun setMapPadding(event: CameraCommand.SetMapPadding) {
        applyPadding(event.padding)
    }

    // 지도 패딩 초기화
    fun mapPaddingRollback() {
        applyPadding(cameraPadding)
    }

    // 상태바 높이 (리소스가 없으면 0)
    fun Context.getStatusBarHeight(): Int {
        // Looks up the platform's own dimension by name; a result of 0 means it was not found.
        val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            this.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    // 지도 로고 이동 함수
    private fun updateLogoPosition() {
        val statusBarHeight = activity.getStatusBarHeight().toFloat()
        val kakaoLogoOptimalMargin = activity.dpToPx(12f)

        // With a right padding of 100 px and a 12 dp margin at density 2 (24 px), newX is -76.
        val newX =
            -cameraPadding.right.toFloat() + kakaoLogoOptimalMargin
        val newY =
            -cameraPadding.top.toFloat() + statusBarHeight

        kakaoMap.logo?.setPosition(6, newX, newY)
    }

    fun syncMapPaddingAndSetLogoPosition(newPadding: CameraPadding) {
        // Stored first because updateLogoPosition reads cameraPadding; the map's padding itself is
        // left unchanged.
        cameraPadding = newPadding
        updateLogoPosition()
    }
}
