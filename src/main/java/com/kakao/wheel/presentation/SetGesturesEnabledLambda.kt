/*
 * Applies one flag to every gesture in the delegate's controlled set, both enabling the gesture
 * and setting fixed-center mode for it.
 */
package com.kakao.wheel.presentation

import com.kakao.vectormap.KakaoMap
import kotlinx.coroutines.CoroutineScope

class SetGesturesEnabledLambda(val enabled: Boolean) : suspend (CoroutineScope, KakaoMap) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, p1: KakaoMap) = MapControllerDelegate.controlledGestures.forEach { gesture ->
        p1.setGestureEnable(gesture, enabled)
        p1.setFixedCenter(enabled, gesture)
    }
}
