package com.kakao.wheel.extension

import app.wheel.call.DispatchingViewModel.DispatchViewType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import wheel.call.cache.CallPrefs

/**
 * Screen type of a dispatching call for analytics, told from the call alone (no dispatch cycle
 * is known outside the dispatching screen): the waiting types in the same priority as the
 * dispatching screen uses them.
 */
fun WheelCall.getDispatchingScreenType(): DispatchViewType {
    val hasRetried = retryCount > 0
    val probability = callRequestInfo?.estimatedDispatchProbability ?: 0f
    return when {
        CallPrefs.isMatchingCall(id) -> DispatchViewType.WAIT_RETRY_AUTOMATCH
        isPremiumCall() && !hasRetried -> DispatchViewType.WAIT_PREMIUM
        probability >= CallPrefs.dispatchingViewToggleDispatchProbability && !hasRetried -> DispatchViewType.WAIT_HIGH_PROB
        hasRetried -> DispatchViewType.WAIT_RETRY
        else -> DispatchViewType.WAIT_LOW_PROB
    }
}
