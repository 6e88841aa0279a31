package com.kakao.t.library.paymentdialog

import analytics2.AnalyticsAdapter

/** A screen that logs Tiara events through its own [AnalyticsAdapter]. */
interface TiaraTracker {
    fun getAnalytics(): AnalyticsAdapter
}
