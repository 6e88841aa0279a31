package com.brisavik.navi.vertical.parking.presentation.ui.register

import app.analytics2.ParkingPassAnalytics

/**
 * IdCardClick 이벤트 처리를 위한 Function0 구현체
 */
class IdCardClickAction(private val onClick: Function0<Unit>) : Function0<Unit> {
    /**
     * Analytics goes first, so the event is logged even if onClick throws.
     */
    override fun invoke() {
        // IDCard 클릭 이벤트 전송
        ParkingPassAnalytics.sendEventParkingPassRegisterIdCardClick()
        // 원래 콜백 호출
        onClick.invoke()
    }
}
