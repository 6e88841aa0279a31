/*
 * Moves the held map's camera to each update it receives, passing the stored Int to
 * CameraAnimation.from so the move is animated.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdate

class CameraAnimationCallback(
    private val map: KakaoMap,
    private val animationType: Int
) : Function1<CameraUpdate, Unit> {
    override fun invoke(update: CameraUpdate) {
        map.moveCamera(update, CameraAnimation.from(animationType))
    }
}
