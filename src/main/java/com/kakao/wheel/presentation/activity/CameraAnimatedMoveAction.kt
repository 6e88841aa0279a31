/*
 * Moves the held map's camera by each given update, animated with a CameraAnimation built from the
 * stored animation type.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdate

/**
 * 카메라 애니메이션 이동
 */
internal class CameraAnimatedMoveAction(
    private val map: KakaoMap,
    private val animationType: Int,
) : (CameraUpdate) -> Unit {
    override fun invoke(update: CameraUpdate) {
        map.moveCamera(update, CameraAnimation.from(animationType))
    }
}
