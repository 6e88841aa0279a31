package com.kakao.t.common.log.tiara.event.home

import analytics2.AnalyticsEvent
import app.call2.CachedCall

/**
 * Events of the notification tab of the older home.
 */
object TiaraEventFactory {

    /** The history menu was clicked. */
    fun history(): AnalyticsEvent =
        AnalyticsEvent.TiaraClickEvent("이용기록", section_name = "홈_알림")

    /** The history tooltip was closed. */
    fun closeHistoryTooltip(): AnalyticsEvent =
        AnalyticsEvent.TiaraClickEvent("이용기록툴팁제거", section_name = "홈_알림")

    /** The calls in use were first shown, with their products. */
    fun exposed(calls: List<CachedCall>): AnalyticsEvent =
        AnalyticsEvent.Custom(
            "홈_알림_이용중서비스목록노출",
            mapOf("count" to calls.size, "categories" to calls.joinToString(",") { it.productCode }),
            section = "홈_알림"
        )
}
