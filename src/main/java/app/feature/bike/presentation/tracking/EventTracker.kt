package app.feature.bike.presentation.tracking

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.brisavik.newbike.vertical.BikeKoinComponent
import org.koin.core.component.inject

/**
 * Analytics entry point of the older bike riding screen. Each method maps one click on the riding
 * screen or one of its popups to a fixed Tiara action name under the riding page.
 */
internal object EventTracker : BikeKoinComponent {
    /**
     * Resolved through Koin on first use, not when the object is created.
     */
    private val logger by inject<AnalyticsAdapter>()

    private fun trackTiara(actionName: String) {
        logger.logTiara(event = AnalyticsEvent.NewTiaraEvent(actionName = "${PAGE_NAME}_$actionName"))
    }

    fun ridingClickedRidingInPause() = trackTiara("일시정지_이용하기_클릭")

    fun ridingClickedShutdownInPause() = trackTiara("일시정지_종료하기_클릭")

    fun ridingPopupBrokenClickedYes() = trackTiara("고장팝업_예_클릭")

    fun ridingPopupEmergencyClickedCancel() = trackTiara("긴급종료팝업_취소_클릭")

    fun ridingPopupImposeFineClickedCancel() = trackTiara("벌금팝업_취소_클릭")

    fun ridingPopupImposeFineClickedShutdown() = trackTiara("벌금팝업_종료_클릭")

    fun ridingPopupPauseConfirmClickedNo() = trackTiara("일시정지팝업_아니오_클릭")

    private const val PAGE_NAME = "바이크_이용중"
}
