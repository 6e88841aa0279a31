/*
 * Sends analytics for the travel chat screen: one composable page view and three send events. All
 * of them go through the analyticsAdapter inherited from KoinServices. The country value is read
 * from networkCountryLocalCache when each call runs, so it reflects the cache at that moment.
 */
package chat

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.compose.runtime.Composable
import app.services.KoinServices
import tiara.data.TiaraPage

/**
 * Each event tags call_id as a decimal string in customProps and the last network country ISO
 * under "name" in eventMetas (the page view: pageViewCustomProperties and pageViewMeta).
 */
object ChatTiara : KoinServices() {
    /**
     * Must run inside composition, and the TiaraPage is rebuilt each time this body runs.
     */
    @Composable
    fun LogPageTiara(callId: Long) {
        LogTiara(
            analyticsAdapter = analyticsAdapter,
            page = TiaraPage(
                screenName = "해외여행_대화",
                pageViewCustomProperties = mapOf("call_id" to callId.toString()),
                pageViewMeta = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso)
            )
        )
    }

    /**
     * Only this event also records the message text, e.g. callId 42 yields customProps {"message":
     * message, "call_id": "42"}.
     */
    fun sendSimpleMessage(message: String, callId: Long) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외여행_대화_간편메시지발송",
                customProps = mapOf("message" to message, "call_id" to callId.toString()),
                eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso)
            )
        )
    }

    fun sendPictureMessage(callId: Long) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외여행_대화_사진발송",
                customProps = mapOf("call_id" to callId.toString()),
                eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso)
            )
        )
    }

    /**
     * Same payload as sendPictureMessage; only the action name tells the two apart.
     */
    fun sendDirectMessage(callId: Long) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외여행_대화_직접입력발송",
                customProps = mapOf("call_id" to callId.toString()),
                eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso)
            )
        )
    }
}
