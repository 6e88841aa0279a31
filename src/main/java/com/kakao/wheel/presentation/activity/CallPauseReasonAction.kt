/*
 * Ignores the given call and records Call as the home tracker's pause reason each time it is
 * invoked.
 */
package com.kakao.wheel.presentation.activity

import app.telvelin.HomeTracker
import com.kakao.wheel.domain.model.api.WheelCall

/**
 * 일시정지 사유를 Call로 갱신
 */
internal object CallPauseReasonAction : (WheelCall) -> Unit {
    override fun invoke(call: WheelCall) {
        HomeTracker.updatePauseReason(HomeTracker.PauseReason.Call)
    }
}
