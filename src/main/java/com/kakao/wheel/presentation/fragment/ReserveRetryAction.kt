/*
 * When invoked, records the reserve-retry dialog event with false, then starts a coroutine on the
 * fragment's lifecycle scope that reapplies the call's settings.
 */
package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.lifecycleScope
import app.biz2.BizGroup2
import com.kakao.wheel.api.model.receive.WheelCall
import app.telvelin.HomeTracker
import kotlinx.coroutines.launch

class ReserveRetryAction(
    private val fragment: WheelCallFragment,
    private val groups: List<BizGroup2>?,
    private val call: WheelCall
) : () -> Unit {
    override fun invoke() {
        HomeTracker.addShowReserveRetryDialogEvent(false)

        // 결제수단 및 호출 정보 세팅
        fragment.lifecycleScope.launch {
            // A coroutine is needed because reserveRetryRoutine is suspend.
            fragment.reserveRetryRoutine(groups, call)
        }
    }
}
