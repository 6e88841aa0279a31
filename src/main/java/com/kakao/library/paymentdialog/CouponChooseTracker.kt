package com.kakao.library.paymentdialog

import analytics2.AnalyticsAdapter
import analytics2.ScreenType

/** Logs the coupon sheet's screens as pages of the product ([productCode] is their category). */
class CouponChooseTracker(
    private val productCode: String,
    private val analytics: AnalyticsAdapter,
) {
    fun logScreenResume(screenName: String) {
        analytics.resumeScreen(
            screenName = screenName,
            type = ScreenType.TIARA,
            customProperties = mapOf("category" to productCode),
            pageMeta = emptyMap(),
        )
    }
}
