/*
 * Supplies the booking screen's analytics events: each getter returns a new event that carries
 * only a fixed action name, for home, FAQ, service center, cancel and flight-number entry.
 */
package com.kakao.gtrip.presentation.booking

import analytics2.AnalyticsEvent

/**
 * The Tiara events of the G_TRIP booking screen (page "해외예약_예약접수").
 */
interface BookingTiaraEvents {
    fun getToHome(): AnalyticsEvent = AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_예약접수_홈으로")

    fun getToFaq(): AnalyticsEvent = AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_예약접수_자주묻는질문")

    fun getToServiceCenter(): AnalyticsEvent = AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_예약접수_고객센터")

    fun getCancel(): AnalyticsEvent = AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_예약접수_취소")

    fun getEnterFlightNumber(): AnalyticsEvent = AnalyticsEvent.NewTiaraEvent(actionName = "해외예약_예약접수_비행편명_입력")
}
