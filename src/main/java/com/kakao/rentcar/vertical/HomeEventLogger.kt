package com.kakao.rentcar.vertical

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import org.koin.core.component.inject

/**
 * Events of the older rent-a-car home (presentation.home.HomeActivity); like VerticalTracking,
 * every event goes to Tiara with the "렌터카_" prefix.
 */
object HomeEventLogger : VerticalKoinComponent {

    private val tiaraService: AnalyticsAdapter by inject()

    /** Sent once per home screen, on its first successful home load. */
    fun sendHomeInfo(activeBookingCount: Int, carModelSearchHistoryCount: Int) {
        tiaraService.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "렌터카_홈_정보",
                customProps = mapOf(
                    "active_booking_count" to activeBookingCount,
                    "search_history_count" to carModelSearchHistoryCount
                ),
                eventMetas = emptyMap(),
                customPageName = null,
                sectionName = "렌터카"
            )
        )
    }
}
