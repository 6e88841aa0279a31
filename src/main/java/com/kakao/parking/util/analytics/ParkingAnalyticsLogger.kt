package com.kakao.parking.util.analytics

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.runtime.KoinProvider
import org.koin.core.component.inject

/**
 * Click events of the older parking screens. Each method sends one fixed Tiara action name, made
 * of the screen's page name and the clicked element.
 */
object ParkingAnalyticsLogger : KoinProvider {

    /** Resolved through Koin on first use, not when the object is created. */
    private val logger by inject<AnalyticsAdapter>()

    private fun trackTiara(page: String, action: String) {
        logger.logTiara("${page}_$action")
    }

    fun parkingCarWashClickMain() = trackTiara("주차_결제완료_세차", "메인으로_클릭")

    fun parkingCarWashClickPay() = trackTiara("주차_세차권_상세", "결제하기_클릭")

    fun parkingCancelClickCancel() = trackTiara("주차_예약취소", "예약취소_클릭")

    fun parkingCancelClickClose() = trackTiara("주차_예약취소", "닫기_클릭")
}
