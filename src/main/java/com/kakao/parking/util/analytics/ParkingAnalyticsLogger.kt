/*
 * Sends Tiara click events through an AnalyticsAdapter resolved from Koin, with one public method
 * per clicked element. Every method passes a page label and an action label to trackTiara, which
 * joins them into the single event name that is logged. The methods take no arguments, so each one
 * always sends the same name.
 */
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

    /**
     * Joins the two parts with an underscore. For example, page "주차_요금선택" and action "오늘_클릭" give
     * "주차_요금선택_오늘_클릭".
     */
    private fun trackTiara(page: String, action: String) {
        logger.logTiara("${page}_$action")
    }

    fun parkingCarWashClickMain() = trackTiara("주차_결제완료_세차", "메인으로_클릭")

    fun parkingCarWashClickPay() = trackTiara("주차_세차권_상세", "결제하기_클릭")

    fun parkingGarriVexPaymentClickToParkingHome() = trackTiara("주차_정기권청구서", "주차홈으로_클릭")

    fun parkingCancelClickCancel() = trackTiara("주차_예약취소", "예약취소_클릭")

    fun parkingCancelClickClose() = trackTiara("주차_예약취소", "닫기_클릭")

    fun parkingClickDetail() = trackTiara("주차_주차중", "주차장정보_클릭")

    /**
     * Several methods share one page label, for example the three from here on and the three auto
     * apply ones further down, so only the action part tells their events apart.
     */
    fun parkingOnSiteSelectPriceClickTutorial() = trackTiara("주차_자동정산주차장", "이용안내_클릭")

    fun parkingOnSiteSelectPriceClickNavi() = trackTiara("주차_자동정산주차장", "길안내_클릭")

    fun parkingOnSiteSelectPriceClickBackButton() = trackTiara("주차_자동정산주차장", "뒤로가기_클릭")

    fun parkingSelectPriceClickBackButton() = trackTiara("주차_요금선택", "뒤로가기_클릭")

    fun parkingSelectPriceClickToday() = trackTiara("주차_요금선택", "오늘_클릭")

    fun parkingSelectPriceClickTomorrow() = trackTiara("주차_요금선택", "내일_클릭")

    fun parkingSelectPriceClickAIDepartureTime() = trackTiara("주차_요금선택", "AI출발시간_클릭")

    fun parkingNonPartnershipClickAlliance() = trackTiara("주차_비제휴주차장", "제휴요청_클릭")

    fun parkingNonPartnershipClickNavi() = trackTiara("주차_비제휴주차장", "길안내_클릭")

    fun parkingAutoApplyClickAgreement() = trackTiara("주차_자동정산플러스신청", "약관동의_클릭")

    fun parkingAutoApplyClickApply() = trackTiara("주차_자동정산플러스신청", "신청하기_클릭")

    fun parkingAutoApplyClickClose() = trackTiara("주차_자동정산플러스신청", "닫기_클릭")

    fun parkingOnSiteGuideClickRegister() = trackTiara("주차_플러스안내", "차량등록_클릭")
}
