/*
 * Applies each received camera update to the held map through moveCamera, without passing any
 * CameraAnimation.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraUpdate

class CameraMoveCallback(
    private val map: KakaoMap
) : Function1<CameraUpdate, Unit> {
    override fun invoke(update: CameraUpdate) {
        map.moveCamera(update)
    }
}
