/*
 * Listens for the map camera starting to move. It copies the zoom level into the riding activity
 * and tells the activity when the move began with a pan gesture.
 */
package com.kakao.taxi.ui

import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap

class CameraMoveStartedListener(private val kakaoMap: KakaoMap?, private val activity: RidingActivity) :
    KakaoMap.OnCameraMoveStartedListener {
    /**
     * Called when starting moving camera.
     *
     * @param kakaoMap map object.
     * @param gestureType gesture type.
     */
    override fun onCameraMoveStarted(kakaoMap: KakaoMap, gestureType: GestureType?) {
        // The zoom comes from the map stored at construction, not from the parameter. The !!
        // throws if that stored map is null.
        activity.zoomLevel = this@CameraMoveStartedListener.kakaoMap!!.zoomLevel
        if (gestureType != null) {
            when (gestureType) {
                GestureType.Pan -> { activity.onMapDragged() }
                else ->{}
            }
        }
    }

}
