/*
 * Applies each given camera update to the held map at once, with no animation argument.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraUpdate

/**
 * 카메라 즉시 이동
 */
internal class CameraMoveAction(
    private val map: KakaoMap,
) : (CameraUpdate) -> Unit {
    override fun invoke(update: CameraUpdate) {
        map.moveCamera(update)
    }
}
