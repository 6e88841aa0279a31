package com.kakao.wheel.ui

import com.kakao.t.library.analytics.AnalyticsEvent2
import com.kakao.wheel.analytics.TiaraTracker
import app.constants.AppConstants

object TiaraBannerEventLogger : () -> Unit {

    /**
     * Sends one fixed event per call, tagged with AppConstants.PRODUCT_NAME.
     */
    override fun invoke() {
        TiaraTracker.addNewTiaraEvent(
            AnalyticsEvent2(
                event = "대리_운행중_비즈보드배너선택",
                product = AppConstants.PRODUCT_NAME
            )
        )
    }
}
