package com.kakao.bike.logging.analytics

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.brisavik.newbike.vertical.BikeKoinComponent
import org.koin.core.component.inject

/**
 * Analytics of the older bike receipt screen: logs its clicks and popups as Tiara events through
 * the bike Koin AnalyticsAdapter, like RidingTracker does for the riding screen.
 */
object BikeAnalytics : BikeKoinComponent {

    private val logger by inject<AnalyticsAdapter>()

    private fun trackTiara(actionName: String) {
        logger.logTiara(event = AnalyticsEvent.NewTiaraEvent(actionName = "${RECEIPT_PAGE}_$actionName"))
    }

    fun receiptClickedReport() = trackTiara("고장신고_클릭")

    fun receiptClickedMoreInfo() = trackTiara("상세보기_클릭")

    fun receiptClickedShareFriend() = trackTiara("친구공유_클릭")

    fun receiptClickComplainButton() = trackTiara("이용불편_클릭")

    fun receiptClickComplainChatbotButton() = trackTiara("이용불편_문의_클릭")

    fun receiptClickCompalinCallButton() = trackTiara("이용불편_사고접수_클릭")

    fun receiptClickedGoHome() = trackTiara("홈_클릭")

    fun receiptPopupRatingSend() = trackTiara("평가팝업_보내기_클릭")

    fun receiptPopupRatingClose() = trackTiara("평가팝업_닫기_클릭")

    private const val RECEIPT_PAGE = "바이크_이용완료"
}
