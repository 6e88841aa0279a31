package com.kakao.wheel.ui

import analytics2.AnalyticsEvent
import app.feedback.addNewTiaraEvent

object TiaraBannerEventLogger : () -> Unit {

    /**
     * Sends one fixed event per call, tagged with AppConstants.PRODUCT_NAME.
     */
    override fun invoke() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_운행중_비즈보드배너선택"
            )
        )
    }
}
