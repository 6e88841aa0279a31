/*
 * Frames the camera on the pins that matter for the current ride phase. It collects positions per
 * pin type from home's windows and coordinates, resets rotation and tilt, fits the camera with a
 * short animation, and then saves the pin type on home.
 */
package com.kakao.taxi.ui.home

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory

/** 콜/라이드 상태에 맞춰 카메라 맞춤. */
internal class FitCameraToRideStateCoroutine(
    private val pinType: MapController.PinType,
    private val home: HomeMapController2,
) {

    suspend operator fun invoke(kakaoMap: KakaoMap) {
        val positions = mutableListOf<LatLng?>()
        var allVisible = true

        // Pin types not listed add no positions, so points is empty and pinsFitted becomes true.
        when (pinType) {
            MapController.PinType.WAITING1 -> {
                positions.add(home.ridingLocationWindow?.getPosition())
                positions.add(home.originWindow?.getPosition())
                positions.add(home.currentLocationLatLng)
            }
            MapController.PinType.WAITING2 -> {
                if (home.taxiWindow?.isShow == true) {
                    positions.add(home.ridingLocationWindow?.getPosition())
                    positions.add(home.destinationLatLng)
                } else {
                    positions.add(home.originWindow?.getPosition())
                    positions.add(home.currentLocationLatLng)
                }
            }
            MapController.PinType.RIDING -> {
                for (wpIw in home.waypointWindows) {
                    positions.add(wpIw.getPosition())
                }
                positions.add(home.destinationWindow?.getPosition())
                // The current location is used first; the origin window is used only when that
                // location is null.
                positions.add(home.currentLocationLatLng ?: home.originWindow?.getPosition())
            }
            else -> {}
        }

        val points = positions.filterNotNull().toTypedArray()
        // pinsFitted is false when any expected position was null. For example, WAITING1 with no
        // origin window gives 3 positions but only 2 points, so pinsFitted is false.
        home.pinsFitted = if (points.size == positions.size) allVisible else false

        // 회전/기울기를 초기화한 뒤 핀들에 맞춰 카메라 이동
        val cameraPositionBuilder = CameraPosition
            .Builder(kakaoMap.cameraPosition)
            .setRotationAngle(0.0)
            .setTiltAngle(0.0)
        val cp = CameraPosition.from(cameraPositionBuilder)
        // This reset move has no animation, so the animated fit below starts from an unrotated,
        // flat view.
        kakaoMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
        // The fit uses zero padding, 17 as the level argument and an animation duration of 200.
        kakaoMap.moveCamera(
            CameraUpdateFactory.fitMapPoints(points, 0, 17),
            CameraAnimation.from(200),
        )
        home.pinType = pinType
    }
}
