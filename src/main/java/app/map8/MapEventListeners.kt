/*
 * Turns the map's raw click and camera callbacks into optional caller-supplied callbacks. The
 * constructor registers the handlers on the map immediately, and the caller then sets callbacks
 * through a receiver block. Events for callbacks that were never set are ignored, and invokeReady
 * runs the ready callback on demand.
 */
package app.map8

import android.graphics.PointF
import app.kakaomap2.setVisible
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.Poi
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer

class MapEventListeners(val map: KakaoMap){
    private var mapReadyCallback: (() -> Unit)? = null
    private var markerClickCallback: ((Label) -> Unit)? = null
    private var mapClickCallback: ((LatLng) -> Unit)? = null
    private var cameraMoveStartCallback: ((LatLng, Int, GestureType) -> Unit)? = null
    private var cameraMoveEndCallback: ((LatLng, Int, GestureType) -> Unit)? = null

    init {
        map.setOnLabelClickListener(::onLabelClick)
        map.setOnMapClickListener(::onMapClick)
        map.setOnCameraMoveStartListener(::onCameraMoveStart)
        map.setOnCameraMoveEndListener(::onCameraMoveEnd)
    }

    fun mapReady(block: () -> Unit) { mapReadyCallback = block }
    fun markerClick(block: (Label) -> Unit) { markerClickCallback = block }
    fun mapClick(block: (LatLng) -> Unit) { mapClickCallback = block }
    fun cameraMoveStarted(block: (LatLng, Int, GestureType) -> Unit) { cameraMoveStartCallback = block }
    fun cameraMoveEnded(block: (LatLng, Int, GestureType) -> Unit) { cameraMoveEndCallback = block }

    /**
     * Called once by MapController after the caller's block has set the callbacks.
     */
    fun invokeReady() {
        mapReadyCallback?.invoke()
    }

    private fun onLabelClick(map: KakaoMap, layer: LabelLayer, label: Label) {
        markerClickCallback?.invoke(label)
    }
    private fun onMapClick(map: KakaoMap, mapPoint: LatLng, pointF: PointF, poi: Poi) {
        mapClickCallback?.invoke(mapPoint)
    }
    private fun onCameraMoveStart(kakaoMap: KakaoMap, gestureType: GestureType) {
        // Nothing is forwarded when the map reports no camera position.
        kakaoMap.cameraPosition?.also {
            cameraMoveStartCallback?.invoke(it.position, it.zoomLevel, gestureType)
        }
    }
    private fun onCameraMoveEnd(kakaoMap: KakaoMap, cameraPosition: CameraPosition, gestureType: GestureType) {
        // The compass is only shown while the camera is rotated or tilted
        map.compass?.let {
            it.setVisible(cameraPosition.rotationAngle != 0.0  || cameraPosition.tiltAngle != 0.0)
        }
        kakaoMap.cameraPosition?.also {
            // The position comes from the event, while the zoom level is read from the map's
            // current camera.
            cameraMoveEndCallback?.invoke(cameraPosition.position,it.zoomLevel, gestureType)
        }
    }
}
