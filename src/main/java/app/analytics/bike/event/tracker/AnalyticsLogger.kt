package app.analytics.bike.event.tracker

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.brisavik.newbike.vertical.BikeKoinComponent
import org.koin.core.component.inject

/**
 * Analytics entry point of the older bike main screen: each method maps one click on the main
 * screen or one of its popups to a fixed Tiara action name under the main page.
 */
internal object AnalyticsLogger : BikeKoinComponent {
    /**
     * Resolved through Koin on first use, not when the object is created.
     */
    private val logger by inject<AnalyticsAdapter>()

    private fun trackTiara(actionName: String, customProps: Map<String, Any> = emptyMap()) {
        logger.logTiara(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "바이크_홈_$actionName",
                customProps = customProps
            )
        )
    }

    /**
     * A null index is sent as the text "null", so the index key is always present.
     */
    fun mainClickedBanner(index: Int?) = trackTiara("배너_클릭", mapOf("index" to "$index"))

    fun mainNotFoundBikePopupNo() = trackTiara("기기없음팝업_아니오_클릭")
}
