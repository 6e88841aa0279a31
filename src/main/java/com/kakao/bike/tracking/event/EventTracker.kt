package com.kakao.bike.tracking.event

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.brisavik.newbike.vertical.BikeKoinComponent
import org.koin.core.component.inject

/**
 * Analytics entry point of the older bike parking-photo screens; logs Tiara events through the bike
 * Koin AnalyticsAdapter like the riding screen's tracker does.
 */
internal object EventTracker : BikeKoinComponent {

    private val logger by inject<AnalyticsAdapter>()

    private fun trackTiara(actionName: String) {
        logger.logTiara(event = AnalyticsEvent.NewTiaraEvent(actionName = "${PAGE_NAME}_$actionName"))
    }

    fun alteLioAddPhotoButtonClick() = trackTiara("사진등록클릭")

    private const val PAGE_NAME = "바이크_주차사진등록화면"
}
