package com.kakao.taxi.ui

import com.kakao.t.library.analytics.AnalyticsEvent2
import com.kakao.taxi.util.AnalyticsUtil

object AnalyticsLogger : () -> Unit {
    override fun invoke() {
        // Every call logs the same fixed event, and no arguments vary it.
        AnalyticsUtil.addNewTiaraEvent(
            AnalyticsEvent2(
                eventName = "택시_탑승중_비즈보드배너선택",
                kakaoTiaraPart = "택시"
            )
        )

    }

}
