package app.feature.bike.util.tracker

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.brisavik.newbike.vertical.BikeKoinComponent
import org.koin.core.component.inject

/**
 * Analytics of the older bike riding screen: logs its clicks and popups as Tiara events through the
 * bike Koin AnalyticsAdapter, like the older bike screens' EventTracker.
 */
internal object RidingTracker : BikeKoinComponent {

    private val logger by inject<AnalyticsAdapter>()

    private fun trackTiara(actionName: String) {
        logger.logTiara(event = AnalyticsEvent.NewTiaraEvent(actionName = "${PAGE_NAME}_$actionName"))
    }

    fun ridingClickedEmergencyShutdown() = trackTiara("긴급종료_클릭")

    fun ridingClickedHomeButton() = trackTiara("홈버튼_클릭")

    fun ridingClickedPause() = trackTiara("일시정지_클릭")

    fun ridingPopupBrokenClickedBroken() = trackTiara("고장팝업_고장신고_클릭")

    fun ridingPopupEmergencyClickedShutdown() = trackTiara("긴급종료팝업_종료_클릭")

    fun ridingPopupPauseConfirmClickedYes() = trackTiara("일시정지팝업_예_클릭")

    fun ridingPopupPauseWaitClickedCancel() = trackTiara("일시정지대기팝업_취소_클릭")

    fun ridingShowPopupImposeFine() = trackTiara("벌금팝업_노출")

    private const val PAGE_NAME = "바이크_이용중"
}
