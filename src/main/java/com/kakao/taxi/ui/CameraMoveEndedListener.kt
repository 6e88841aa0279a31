package com.kakao.taxi.ui

import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap

internal class CameraMoveEndedListener(
    private val kakaoMap: KakaoMap,
    private val activity: RidingActivity
) : KakaoMap.OnCameraMoveEndedListener {
    /**
     * Called when camera move action done.
     *
     * @param kakaoMap map object.
     * @param gestureType gesture type.
     */
    override fun onCameraMoveEnded(kakaoMap: KakaoMap, gestureType: GestureType?) {
        // Records the zoom after every move, whatever the gesture, including null.
        activity.zoomLevel = this.kakaoMap.zoomLevel
    }

}
