package com.kakao.taxi.ui.home

import androidx.fragment.app.FragmentActivity
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraPosition

/**
 * Receives the camera stop a MapCameraMoveEndListener was registered for. As with every other
 * camera stop of the home map, it is handed to the listeners registered on the controller.
 */
internal object HomeMapController2Handler {

    @JvmStatic
    fun handle(
        host: HomeMapController2,
        map: KakaoMap,
        center: LatLng,
        zoomLevel: Int?,
        bearing: Float,
        activity: FragmentActivity,
        animated: Boolean,
        trackUser: Boolean,
        showOverlay: Boolean,
        movedMap: KakaoMap,
        position: CameraPosition,
        gestureType: GestureType,
    ) {
        for (listener in host.cameraMoveEndListeners) {
            listener(movedMap, gestureType)
        }
    }
}
